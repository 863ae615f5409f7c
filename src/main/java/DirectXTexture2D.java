/*
 * Wraps a native Direct3D 2D texture created through the renderer's device pointer. The
 * constructors keep the requested size or round it up when the renderer lacks non-power-of-two
 * support, and record the used fraction as width and height ratios. When rounding changed a
 * dimension, the byte, float and int constructors edge-pad the source pixels, then upload the
 * whole image. Region put and get methods clear and fill the device's shared scratch buffer and
 * pass device.baseAddress to the native Upload or Download, so any call on the same device
 * overwrites data staged by an earlier one. The toUnit methods turn texel coordinates into
 * fractions of the allocated size.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DTexture;

import java.nio.ByteBuffer;

/**
 * The width and height fields hold the allocated texture size, which after rounding can be larger
 * than the size the caller asked for.
 */
public class DirectXTexture2D extends BaseTexture implements Texture2D {

	@Override
	public int getHeight() {
		// Returns the allocated height, so a texture requested 100 high but rounded to 128 reports
		// 128 here.
		return height;
	}

	@Override
	public void reload() {
		super.reload();
	}

	@Override
	public float toUnitY(float value) {
		// Divides by the allocated height, for example 64 / 128 = 0.5; covering only the real
		// image needs heightRatio as well.
		return value / height;
	}

	/**
	 * wrapU and wrapV are only stored here; each setter in this class assigns both flags together.
	 */
	boolean wrapU;
	/**
	 * Requested height over allocated height, for example 100 / 128 = 0.78125; exactly 1.0 when
	 * the size was not rounded.
	 */
	float heightRatio;
	int width;

	@Override
	public void setWrapping(boolean wrapU, boolean wrapV) {
		// Assigns both flags and nothing else; setAddressMode, setEdgeMode and setClamp have the
		// same body.
		this.wrapU = wrapU;
		this.wrapV = wrapV;
	}

	@Override
	public void putIntRegionChecked(int xOffset, int yOffset, int regionWidth, int regionHeight,
			int[] pixels, int pixelsOffset, int pixelsLength) {
		// Int uploads are accepted only for an int-format texture whose filter is TYPE_2; any
		// other combination throws before the scratch buffer is touched.
		if (format != ScriptValueType2.intFormat
				|| filter != TextureFilter.TYPE_2)
			throw new RuntimeException();
		// A pixelsLength of 0 means rows are tightly packed, so the row stride becomes
		// regionWidth.
		if (pixelsLength == 0)
			pixelsLength = regionWidth;
		ByteBuffer scratchBuffer = device.scratchBuffer;
		scratchBuffer.clear();
		// Stages pixelsLength * regionHeight ints, including any stride gap; a 10x4 region with
		// stride 16 stages 64 ints.
		scratchBuffer.asIntBuffer().put(pixels, pixelsOffset,
				pixelsLength * regionHeight);
		// The pitch given to Upload is derived from pixelsLength rather than regionWidth, so the
		// native side steps through the staged rows by the caller's stride.
		IDirect3DTexture.Upload(handle, 0, xOffset, yOffset, regionWidth,
				regionHeight, pixelsLength * format.typeSize * 1946169797, 0,
				device.baseAddress);
	}

	@Override
	public void getIntRegion(int xOffset, int yOffset, int regionWidth,
			int regionHeight, int[] dest, int destOffset) {
		// Same format and filter guard as the int upload; a mismatch throws before anything is
		// downloaded.
		if (format != ScriptValueType2.intFormat
				|| filter != TextureFilter.TYPE_2)
			throw new RuntimeException();
		ByteBuffer scratchBuffer = device.scratchBuffer;
		scratchBuffer.clear();
		// The pitch regionWidth * 4 asks for tightly packed 4-byte pixels, so the staged result
		// has no gap between rows.
		IDirect3DTexture.Download(handle, 0, xOffset, yOffset, regionWidth,
				regionHeight, regionWidth * 4, 0,
				device.baseAddress);
		// Reads exactly regionWidth * regionHeight ints into dest at destOffset; if dest is too
		// short the IntBuffer get throws.
		scratchBuffer.asIntBuffer().get(dest, destOffset,
				regionWidth * regionHeight);
	}

	/**
	 * Requested width over allocated width, for example 200 / 256 = 0.78125, or 1.0 without
	 * rounding.
	 */
	float widthRatio;

	@Override
	public void putBytesRegion(int xOffset, int yOffset, int regionWidth,
			int regionHeight, byte[] data, ScriptValueType2 format,
			int dataOffset, int dataLength) {
		// The caller's format must equal the texture's format and the filter must be TYPE_2;
		// otherwise the call throws.
		if (this.format != format || filter != TextureFilter.TYPE_2)
			throw new RuntimeException();
		// Zero dataLength falls back to regionWidth as the row stride.
		if (dataLength == 0)
			dataLength = regionWidth;
		ByteBuffer scratchBuffer = device.scratchBuffer;
		scratchBuffer.clear();
		// Copies dataLength * regionHeight bytes from data; the ByteBuffer put throws if data or
		// the scratch buffer is too short.
		scratchBuffer.put(data, dataOffset, dataLength * regionHeight);
		// The upload pitch is derived from dataLength and this texture's format, matching the
		// stride used when staging.
		IDirect3DTexture.Upload(handle, 0, xOffset, yOffset, regionWidth,
				regionHeight, dataLength * this.format.typeSize * 1946169797, 0,
				device.baseAddress);
	}

	@Override
	public boolean isReadable() {
		return false;
	}

	/**
	 * Builds a densely packed destWidth x destHeight copy of the source, repeating each row's last
	 * pixel to the right and the last source row downward, so samples in the padding see edge
	 * colour. For a 3x2 source a b c / d e f padded to 4x4 with one component, the rows become a b
	 * c c, d e f f, d e f f, d e f f.
	 */
	byte[] padByteRowsAlt(int srcWidth, int srcHeight, int destWidth,
			int destHeight, byte[] src, int srcOffset, int srcPitch,
			int componentCount) {
		byte[] dest = new byte[destWidth * destHeight * componentCount];
		// A zero srcPitch means source rows are tightly packed, srcWidth * componentCount elements
		// apart.
		if (srcPitch == 0)
			srcPitch = srcWidth * componentCount;
		for (int y = 0; y < destHeight; y++) {
			// Rows inside the source come from src; rows past it are filled from dest itself in
			// the else branch.
			if (y < srcHeight) {
				int srcYBase = srcOffset + y * srcPitch;
				for (int x = 0; x < srcWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = src[(srcYBase
								+ x * componentCount + i)];
				}
				// The row's last pixel is captured so the right padding can repeat it; srcWidth
				// must be at least 1 or the index falls before the row.
				byte[] lastPixel = new byte[componentCount];
				for (int i = 0; i < componentCount; i++)
					lastPixel[i] = src[(srcYBase + (srcWidth - 1)
							* componentCount + i)];
				for (int x = srcWidth; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = lastPixel[i];
				}
			} else {
				// Points at the last source row already written into dest; this relies on rows
				// being filled in increasing y and on srcHeight being at least 1.
				int copyBase = destWidth * (srcHeight - 1) * componentCount;
				for (int x = 0; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = dest[(copyBase
								+ x * componentCount + i)];
				}
			}
		}
		return dest;
	}

	@Override
	public float toUnitXAlt(float value) {
		// Divides by the allocated width, so a value of 128 on a 256-wide texture gives 0.5.
		return value / width;
	}

	@Override
	public float toUnitYAlt(float value) {
		return value / height;
	}

	@Override
	public void reloadDefault() {
		// Delegates to the base reload without extra work, as reload and reloadBase also do.
		super.reload();
	}

	@Override
	public void setAddressMode(boolean wrapU, boolean wrapV) {
		this.wrapU = wrapU;
		this.wrapV = wrapV;
	}

	@Override
	public void reloadBase() {
		super.reload();
	}

	@Override
	public boolean isCompressed() {
		return false;
	}

	@Override
	public int getPixelWidth() {
		// Returns the allocated width, not the requested one.
		return width;
	}

	@Override
	public void getIntRegionChecked(int xOffset, int yOffset, int regionWidth,
			int regionHeight, int[] dest, int destOffset) {
		// Same guard, download and copy as getIntRegion: int format with filter TYPE_2 only, pitch
		// regionWidth * 4, then regionWidth * regionHeight ints into dest.
		if (format != ScriptValueType2.intFormat
				|| filter != TextureFilter.TYPE_2)
			throw new RuntimeException();
		ByteBuffer scratchBuffer = device.scratchBuffer;
		scratchBuffer.clear();
		IDirect3DTexture.Download(handle, 0, xOffset, yOffset, regionWidth,
				regionHeight, regionWidth * 4, 0,
				device.baseAddress);
		scratchBuffer.asIntBuffer().get(dest, destOffset,
				regionWidth * regionHeight);
	}

	@Override
	public boolean isDynamic() {
		return false;
	}

	@Override
	public float getHeightRatio() {
		// Fraction of the allocated height that holds real image rows.
		return heightRatio;
	}

	@Override
	public void applyState(SharedInstances sharedInstances) {
		// Adds nothing to the base class's state application; applyStateAlt calls the same base
		// method.
		super.applyState(sharedInstances);
	}

	@Override
	public void applyStateAlt(SharedInstances sharedInstances) {
		super.applyState(sharedInstances);
	}

	@Override
	public void getIntRegionStrict(int xOffset, int yOffset, int regionWidth,
			int regionHeight, int[] dest, int destOffset) {
		// Same path as getIntRegion: guard, clear the shared scratch buffer, Download with a
		// packed pitch, then copy out the ints.
		if (format != ScriptValueType2.intFormat
				|| filter != TextureFilter.TYPE_2)
			throw new RuntimeException();
		ByteBuffer scratchBuffer = device.scratchBuffer;
		scratchBuffer.clear();
		IDirect3DTexture.Download(handle, 0, xOffset, yOffset, regionWidth,
				regionHeight, regionWidth * 4, 0,
				device.baseAddress);
		scratchBuffer.asIntBuffer().get(dest, destOffset,
				regionWidth * regionHeight);
	}

	/**
	 * Creates a texture without uploading pixels; the base receives false for mipmaps and width *
	 * height, and usage and level go straight to CreateTexture.
	 */
	DirectXTexture2D(DirectXRenderer renderer,
			ScriptValueType2 pixelFormat, TextureFilter texturefilter, int width,
			int height, int usage, int level) {
		super(renderer, pixelFormat, texturefilter, false,
				width * height);
		// Without non-power-of-two support both sides are rounded separately, so a 100x300 request
		// becomes 128x512 if the helper rounds to the next power of two, giving ratios 0.78125 and
		// 0.5859375.
		if (!renderer.nonPow2Supported) {
			this.width = ClientState2.roundUpToPowerOfTwo(width, (byte) -59);
			this.height = ClientState2
					.roundUpToPowerOfTwo(height, (byte) -103);
			// The ratios divide the requested size by the allocated size, so they are at most 1.0
			// when rounding only grows a dimension.
			widthRatio = width / (float) this.width;
			heightRatio = height / (float) this.height;
		} else {
			this.width = width;
			this.height = height;
			widthRatio = 1.0F;
			heightRatio = 1.0F;
		}
		// The native texture is created at the allocated size, and its format comes from
		// getTextureFormat with the given format and filter.
		handle = IDirect3DDevice.CreateTexture(renderer.devicePointer,
				this.width, this.height, 0, usage,
				DirectXRenderer.getTextureFormat(pixelFormat, texturefilter), level);
	}

	boolean wrapV;
	int height;

	@Override
	public int getTexelWidth() {
		// getTexelWidth, getPixelWidth and getWidth all return the same allocated width.
		return width;
	}

	@Override
	public int getTexelHeight() {
		return height;
	}

	@Override
	public void setEdgeMode(boolean wrapU, boolean wrapV) {
		this.wrapU = wrapU;
		this.wrapV = wrapV;
	}

	@Override
	public boolean isWritable() {
		return true;
	}

	@Override
	public void release() {
		// Release is left to the device; dispose and releaseAlt make the same call.
		device.releaseTexture(this);
	}

	@Override
	public void putIntRegion(int xOffset, int yOffset, int regionWidth,
			int regionHeight, int[] pixels, int pixelsOffset, int pixelsLength) {
		// Guard, stride fallback and staging here match putIntRegionChecked exactly.
		if (format != ScriptValueType2.intFormat
				|| filter != TextureFilter.TYPE_2)
			throw new RuntimeException();
		if (pixelsLength == 0)
			pixelsLength = regionWidth;
		ByteBuffer scratchBuffer = device.scratchBuffer;
		scratchBuffer.clear();
		scratchBuffer.asIntBuffer().put(pixels, pixelsOffset,
				pixelsLength * regionHeight);
		// As in the checked variant, the pitch is derived from pixelsLength so caller-side stride
		// gaps are stepped over.
		IDirect3DTexture.Upload(handle, 0, xOffset, yOffset, regionWidth,
				regionHeight, pixelsLength * format.typeSize * 1946169797, 0,
				device.baseAddress);
	}

	/**
	 * Byte edge padding with the same loops and the same 3x2 to 4x4 result as padByteRowsAlt.
	 */
	byte[] padByteRowsCopyAlt(int srcWidth, int srcHeight, int destWidth,
			int destHeight, byte[] src, int srcOffset, int srcPitch,
			int componentCount) {
		byte[] dest = new byte[destWidth * destHeight * componentCount];
		if (srcPitch == 0)
			srcPitch = srcWidth * componentCount;
		for (int y = 0; y < destHeight; y++) {
			if (y < srcHeight) {
				int srcYBase = srcOffset + y * srcPitch;
				for (int x = 0; x < srcWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = src[(srcYBase
								+ x * componentCount + i)];
				}
				byte[] lastPixel = new byte[componentCount];
				for (int i = 0; i < componentCount; i++)
					lastPixel[i] = src[(srcYBase + (srcWidth - 1)
							* componentCount + i)];
				for (int x = srcWidth; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = lastPixel[i];
				}
			} else {
				// Rows past the source copy the last filled source row out of dest, which requires
				// srcHeight of at least 1.
				int copyBase = destWidth * (srcHeight - 1) * componentCount;
				for (int x = 0; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = dest[(copyBase
								+ x * componentCount + i)];
				}
			}
		}
		return dest;
	}

	@Override
	public boolean isRenderTarget() {
		return false;
	}

	@Override
	public int getWidth() {
		// Allocated width, used as the divisor in toUnitX and its variants.
		return width;
	}

	@Override
	public void dispose() {
		device.releaseTexture(this);
	}

	/**
	 * Creates a TYPE_2 texture from byte pixels; for block-compressed formats the whole buffer is
	 * staged as blocks, otherwise rows are staged with srcPitch.
	 */
	DirectXTexture2D(DirectXRenderer renderer,
			ScriptValueType2 pixelFormat, int width, int height,
			boolean generateMipmaps, byte[] data, int srcOffset, int srcPitch) {
		// The base class gets the mipmap flag only when the renderer also reports mipmap support.
		super(renderer, pixelFormat, TextureFilter.TYPE_2,
				generateMipmaps && renderer.mipmapsSupported,
				width * height);
		if (!renderer.nonPow2Supported) {
			this.width = ClientState2.roundUpToPowerOfTwo(width, (byte) -23);
			this.height = ClientState2.roundUpToPowerOfTwo(height,
					(byte) -102);
			widthRatio = width / (float) this.width;
			heightRatio = height / (float) this.height;
			// Padding only happens when rounding changed a dimension; afterwards the data is a
			// fresh dense array, so the offset resets to 0 and the pitch to the new width.
			if (width != this.width || height != this.height) {
				data = padByteRows(width, height, this.width, this.height,
						data, srcOffset, srcPitch, pixelFormat.typeSize * 1946169797);
				srcOffset = 0;
				srcPitch = this.width;
			}
		} else {
			this.width = width;
			this.height = height;
			widthRatio = 1.0F;
			heightRatio = 1.0F;
		}
		// The branch tests generateMipmaps alone: with it the texture is created with 0 and 1024,
		// without it with 1 and 0, in both cases using the base-stored format and filter TYPE_2.
		if (generateMipmaps)
			handle = IDirect3DDevice.CreateTexture(renderer.devicePointer,
					this.width, this.height, 0, 1024, DirectXRenderer.getTextureFormat(
							format, TextureFilter.TYPE_2), 1);
		else
			handle = IDirect3DDevice.CreateTexture(renderer.devicePointer,
					this.width, this.height, 1, 0, DirectXRenderer.getTextureFormat(
							format, TextureFilter.TYPE_2), 1);
		// A zero pitch that survived the padding step defaults to the allocated width.
		if (srcPitch == 0)
			srcPitch = this.width;
		ByteBuffer scratchBuffer = device.scratchBuffer;
		scratchBuffer.clear();
		// Staging is chosen by format identity: the two block formats first, every other format by
		// rows.
		if (format == ScriptValueType2.compressed8Format) {
			// block-compressed: 8 bytes per 4x4 block
			scratchBuffer.put(data, srcOffset, this.height * this.width / 2);
			// Upload here counts block rows: a 256x256 texture stages 256 * 256 / 2 = 32768 bytes
			// and uploads 64 rows of 64 * 8 = 512 bytes each.
			IDirect3DTexture.Upload(handle, 0, 0, 0, this.width, this.height / 4,
					this.width / 4 * 8, 0, device.baseAddress);
		} else if (format == ScriptValueType2.compressed16Format) {
			// block-compressed: 16 bytes per 4x4 block
			scratchBuffer.put(data, srcOffset, this.height * this.width);
			// With 16-byte blocks a 256x256 texture stages 65536 bytes as 64 block rows of 64 * 16
			// = 1024 bytes.
			IDirect3DTexture.Upload(handle, 0, 0, 0, this.width, this.height / 4,
					this.width / 4 * 16, 0, device.baseAddress);
		} else {
			// Uncompressed data is staged as srcPitch * height bytes starting at srcOffset, so the
			// source must hold that many bytes past the offset.
			scratchBuffer.put(data, srcOffset, srcPitch * this.height);
			IDirect3DTexture.Upload(handle, 0, 0, 0, this.width, this.height,
					srcPitch * format.typeSize * 1946169797, 0,
					device.baseAddress);
		}
	}

	/**
	 * Creates a texture from float pixels; the base keeps filter TYPE_2 while the native format is
	 * looked up with TYPE_3.
	 */
	DirectXTexture2D(DirectXRenderer renderer,
			ScriptValueType2 pixelFormat, int width, int height,
			boolean generateMipmaps, float[] data, int srcOffset, int srcPitch) {
		super(renderer, pixelFormat, TextureFilter.TYPE_2,
				generateMipmaps && renderer.mipmapsSupported,
				width * height);
		if (!renderer.nonPow2Supported) {
			this.width = ClientState2.roundUpToPowerOfTwo(width, (byte) -106);
			this.height = ClientState2.roundUpToPowerOfTwo(height,
					(byte) -127);
			widthRatio = width / (float) this.width;
			heightRatio = height / (float) this.height;
			// As in the byte constructor, padding only happens when a dimension grew, then the
			// offset becomes 0 and the pitch the allocated width.
			if (width != this.width || height != this.height) {
				data = padFloatRows(width, height, this.width, this.height,
						data, srcOffset, srcPitch, pixelFormat.typeSize * 1946169797);
				srcOffset = 0;
				srcPitch = this.width;
			}
		} else {
			this.width = width;
			this.height = height;
			widthRatio = 1.0F;
			heightRatio = 1.0F;
		}
		if (generateMipmaps)
			handle = IDirect3DDevice.CreateTexture(renderer.devicePointer,
					this.width, this.height, 0, 1024, DirectXRenderer.getTextureFormat(
							format, TextureFilter.TYPE_3), 1);
		else
			handle = IDirect3DDevice.CreateTexture(renderer.devicePointer,
					this.width, this.height, 1, 0, DirectXRenderer.getTextureFormat(
							format, TextureFilter.TYPE_3), 1);
		if (srcPitch == 0)
			srcPitch = this.width;
		// The float data goes through a float view of the cleared scratch buffer, so positions are
		// counted in floats, not bytes.
		ByteBuffer scratchBuffer = device.scratchBuffer;
		scratchBuffer.clear();
		scratchBuffer.asFloatBuffer().put(data, srcOffset,
				srcPitch * this.height * format.typeSize * 1946169797);
		// The trailing * 4 turns a pitch counted in floats into bytes, since each float is four
		// bytes.
		IDirect3DTexture.Upload(handle, 0, 0, 0, this.width, this.height,
				srcPitch * format.typeSize * 1946169797 * 4, 0,
				device.baseAddress);
	}

	@Override
	public void getIntRegionAlt(int xOffset, int yOffset, int regionWidth,
			int regionHeight, int[] dest, int destOffset) {
		// Another copy of the int download path: same guard, packed pitch and copy-out length.
		if (format != ScriptValueType2.intFormat
				|| filter != TextureFilter.TYPE_2)
			throw new RuntimeException();
		ByteBuffer scratchBuffer = device.scratchBuffer;
		scratchBuffer.clear();
		IDirect3DTexture.Download(handle, 0, xOffset, yOffset, regionWidth,
				regionHeight, regionWidth * 4, 0,
				device.baseAddress);
		scratchBuffer.asIntBuffer().get(dest, destOffset,
				regionWidth * regionHeight);
	}

	// Copies the source into a larger buffer, repeating the last column and the last row.
	float[] padFloatRows(int srcWidth, int srcHeight, int destWidth,
			int destHeight, float[] src, int srcOffset, int srcPitch,
			int componentCount) {
		// The destination is always dense, destWidth * componentCount elements per row, whatever
		// srcPitch the source used.
		float[] dest = new float[destWidth * destHeight * componentCount];
		if (srcPitch == 0)
			srcPitch = srcWidth * componentCount;
		for (int y = 0; y < destHeight; y++) {
			if (y < srcHeight) {
				// srcPitch counts elements of src, not pixels, so with three components a tightly
				// packed row of 10 pixels has pitch 30.
				int srcYBase = srcOffset + y * srcPitch;
				for (int x = 0; x < srcWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = src[(srcYBase
								+ x * componentCount + i)];
				}
				float[] lastPixel = new float[componentCount];
				for (int i = 0; i < componentCount; i++)
					lastPixel[i] = src[(srcYBase + (srcWidth - 1)
							* componentCount + i)];
				for (int x = srcWidth; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = lastPixel[i];
				}
			} else {
				// Rows past the source repeat the last source row already written to dest, so
				// srcHeight must be at least 1.
				int copyBase = destWidth * (srcHeight - 1) * componentCount;
				for (int x = 0; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = dest[(copyBase
								+ x * componentCount + i)];
				}
			}
		}
		return dest;
	}

	/**
	 * Float edge padding with the same steps as padFloatRows: copy each source row, repeat its
	 * last pixel across, then repeat the last row down.
	 */
	float[] padFloatRowsCopy(int srcWidth, int srcHeight, int destWidth,
			int destHeight, float[] src, int srcOffset, int srcPitch,
			int componentCount) {
		float[] dest = new float[destWidth * destHeight * componentCount];
		if (srcPitch == 0)
			srcPitch = srcWidth * componentCount;
		for (int y = 0; y < destHeight; y++) {
			if (y < srcHeight) {
				int srcYBase = srcOffset + y * srcPitch;
				for (int x = 0; x < srcWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = src[(srcYBase
								+ x * componentCount + i)];
				}
				// A fresh array per row holds the last pixel's components for the right-hand fill.
				float[] lastPixel = new float[componentCount];
				for (int i = 0; i < componentCount; i++)
					lastPixel[i] = src[(srcYBase + (srcWidth - 1)
							* componentCount + i)];
				for (int x = srcWidth; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = lastPixel[i];
				}
			} else {
				int copyBase = destWidth * (srcHeight - 1) * componentCount;
				for (int x = 0; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = dest[(copyBase
								+ x * componentCount + i)];
				}
			}
		}
		return dest;
	}

	/**
	 * Same float padding again; a 1x1 source padded to 2x2 fills all four pixels with the single
	 * source value.
	 */
	float[] padFloatRowsAlt(int srcWidth, int srcHeight, int destWidth,
			int destHeight, float[] src, int srcOffset, int srcPitch,
			int componentCount) {
		float[] dest = new float[destWidth * destHeight * componentCount];
		if (srcPitch == 0)
			srcPitch = srcWidth * componentCount;
		for (int y = 0; y < destHeight; y++) {
			if (y < srcHeight) {
				int srcYBase = srcOffset + y * srcPitch;
				for (int x = 0; x < srcWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = src[(srcYBase
								+ x * componentCount + i)];
				}
				float[] lastPixel = new float[componentCount];
				for (int i = 0; i < componentCount; i++)
					lastPixel[i] = src[(srcYBase + (srcWidth - 1)
							* componentCount + i)];
				for (int x = srcWidth; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = lastPixel[i];
				}
			} else {
				int copyBase = destWidth * (srcHeight - 1) * componentCount;
				for (int x = 0; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = dest[(copyBase
								+ x * componentCount + i)];
				}
			}
		}
		return dest;
	}

	/**
	 * Same float padding with identical loops; destWidth must be at least srcWidth, or the copy
	 * runs past the row.
	 */
	float[] padFloatRowsCopyAlt(int srcWidth, int srcHeight, int destWidth,
			int destHeight, float[] src, int srcOffset, int srcPitch,
			int componentCount) {
		float[] dest = new float[destWidth * destHeight * componentCount];
		if (srcPitch == 0)
			srcPitch = srcWidth * componentCount;
		for (int y = 0; y < destHeight; y++) {
			if (y < srcHeight) {
				int srcYBase = srcOffset + y * srcPitch;
				for (int x = 0; x < srcWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = src[(srcYBase
								+ x * componentCount + i)];
				}
				float[] lastPixel = new float[componentCount];
				for (int i = 0; i < componentCount; i++)
					lastPixel[i] = src[(srcYBase + (srcWidth - 1)
							* componentCount + i)];
				for (int x = srcWidth; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = lastPixel[i];
				}
			} else {
				int copyBase = destWidth * (srcHeight - 1) * componentCount;
				for (int x = 0; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = dest[(copyBase
								+ x * componentCount + i)];
				}
			}
		}
		return dest;
	}

	@Override
	public float getWidthRatioAlt() {
		// Returns the same widthRatio as getWidthRatio.
		return widthRatio;
	}

	/**
	 * Byte edge padding used by the byte constructor, with componentCount elements per pixel; a
	 * 2x1 source x y padded to 4x2 gives x y y y on both rows.
	 */
	byte[] padByteRows(int srcWidth, int srcHeight, int destWidth,
			int destHeight, byte[] src, int srcOffset, int srcPitch,
			int componentCount) {
		byte[] dest = new byte[destWidth * destHeight * componentCount];
		if (srcPitch == 0)
			srcPitch = srcWidth * componentCount;
		for (int y = 0; y < destHeight; y++) {
			if (y < srcHeight) {
				int srcYBase = srcOffset + y * srcPitch;
				for (int x = 0; x < srcWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = src[(srcYBase
								+ x * componentCount + i)];
				}
				byte[] lastPixel = new byte[componentCount];
				for (int i = 0; i < componentCount; i++)
					lastPixel[i] = src[(srcYBase + (srcWidth - 1)
							* componentCount + i)];
				for (int x = srcWidth; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = lastPixel[i];
				}
			} else {
				// Fills every row from srcHeight onward by copying the last source row back out of
				// dest.
				int copyBase = destWidth * (srcHeight - 1) * componentCount;
				for (int x = 0; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = dest[(copyBase
								+ x * componentCount + i)];
				}
			}
		}
		return dest;
	}

	/**
	 * Byte padding identical to padByteRows, returning a new dense array sized destWidth *
	 * destHeight * componentCount.
	 */
	byte[] padByteRowsCopy(int srcWidth, int srcHeight, int destWidth,
			int destHeight, byte[] src, int srcOffset, int srcPitch,
			int componentCount) {
		byte[] dest = new byte[destWidth * destHeight * componentCount];
		if (srcPitch == 0)
			srcPitch = srcWidth * componentCount;
		for (int y = 0; y < destHeight; y++) {
			if (y < srcHeight) {
				int srcYBase = srcOffset + y * srcPitch;
				for (int x = 0; x < srcWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = src[(srcYBase
								+ x * componentCount + i)];
				}
				// Captures the last pixel of each source row so the right padding repeats it.
				byte[] lastPixel = new byte[componentCount];
				for (int i = 0; i < componentCount; i++)
					lastPixel[i] = src[(srcYBase + (srcWidth - 1)
							* componentCount + i)];
				for (int x = srcWidth; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = lastPixel[i];
				}
			} else {
				int copyBase = destWidth * (srcHeight - 1) * componentCount;
				for (int x = 0; x < destWidth; x++) {
					for (int i = 0; i < componentCount; i++)
						dest[(x + destWidth * y) * componentCount + i] = dest[(copyBase
								+ x * componentCount + i)];
				}
			}
		}
		return dest;
	}

	@Override
	public void setClamp(boolean wrapU, boolean wrapV) {
		this.wrapU = wrapU;
		this.wrapV = wrapV;
	}

	/**
	 * getNativeHandle, getSurfaceHandle, getTextureHandle and getResourceHandle all return the
	 * single handle from CreateTexture.
	 */
	@Override
	long getNativeHandle() {
		return handle;
	}

	@Override
	public void putBytesRegionChecked(int xOffset, int yOffset, int regionWidth,
			int regionHeight, byte[] data, ScriptValueType2 format,
			int dataOffset, int dataLength) {
		// Same contract as putBytesRegion: matching format, filter TYPE_2, zero dataLength meaning
		// regionWidth.
		if (this.format != format || filter != TextureFilter.TYPE_2)
			throw new RuntimeException();
		if (dataLength == 0)
			dataLength = regionWidth;
		ByteBuffer scratchBuffer = device.scratchBuffer;
		scratchBuffer.clear();
		// Stages dataLength * regionHeight bytes at the start of the cleared shared scratch
		// buffer.
		scratchBuffer.put(data, dataOffset, dataLength * regionHeight);
		IDirect3DTexture.Upload(handle, 0, xOffset, yOffset, regionWidth,
				regionHeight, dataLength * this.format.typeSize * 1946169797, 0,
				device.baseAddress);
	}

	/**
	 * Convenience form of the empty-texture constructor, passing usage 0 and level 1.
	 */
	DirectXTexture2D(DirectXRenderer renderer,
			ScriptValueType2 pixelFormat, TextureFilter texturefilter, int width,
			int height) {
		this(renderer, pixelFormat, texturefilter, width, height, 0, 1);
	}

	@Override
	public boolean isLockable() {
		return true;
	}

	@Override
	public void releaseAlt() {
		device.releaseTexture(this);
	}

	@Override
	public float getWidthRatio() {
		// Multiply a 0..1 coordinate by this ratio to stay inside the real image when the texture
		// was padded.
		return widthRatio;
	}

	/**
	 * Int edge padding with one element per pixel, so srcPitch counts ints; a 3x1 source 1 2 3
	 * padded to 4x2 gives 1 2 3 3 on both rows.
	 */
	int[] padIntRowsAlt(int srcWidth, int srcHeight, int destWidth,
			int destHeight, int[] src, int srcOffset, int srcPitch) {
		int[] dest = new int[destWidth * destHeight];
		if (srcPitch == 0)
			srcPitch = srcWidth;
		for (int y = 0; y < destHeight; y++) {
			if (y < srcHeight) {
				int srcYBase = srcOffset + y * srcPitch;
				for (int x = 0; x < srcWidth; x++)
					dest[x + destWidth * y] = src[srcYBase + x];
				// srcWidth must be at least 1, otherwise this read falls before the row start.
				int lastPixel = src[srcYBase + (srcWidth - 1)];
				for (int x = srcWidth; x < destWidth; x++)
					dest[x + destWidth * y] = lastPixel;
			} else {
				// Later rows copy the last source row from dest, which has already been filled
				// because y only increases.
				int copyBase = destWidth * (srcHeight - 1);
				for (int x = 0; x < destWidth; x++)
					dest[x + destWidth * y] = dest[copyBase + x];
			}
		}
		return dest;
	}

	@Override
	public int getRowHeight() {
		return height;
	}

	@Override
	public int getPixelHeight() {
		return height;
	}

	@Override
	public void putBytesRegionStrict(int xOffset, int yOffset, int regionWidth,
			int regionHeight, byte[] data, ScriptValueType2 format,
			int dataOffset, int dataLength) {
		if (this.format != format || filter != TextureFilter.TYPE_2)
			throw new RuntimeException();
		if (dataLength == 0)
			dataLength = regionWidth;
		ByteBuffer scratchBuffer = device.scratchBuffer;
		scratchBuffer.clear();
		scratchBuffer.put(data, dataOffset, dataLength * regionHeight);
		// The pitch follows dataLength and the texture's format, as in the other byte uploads.
		IDirect3DTexture.Upload(handle, 0, xOffset, yOffset, regionWidth,
				regionHeight, dataLength * this.format.typeSize * 1946169797, 0,
				device.baseAddress);
	}

	@Override
	long getSurfaceHandle() {
		return handle;
	}

	@Override
	long getTextureHandle() {
		return handle;
	}

	@Override
	long getResourceHandle() {
		return handle;
	}

	@Override
	public float toUnitX(float value) {
		// Divides by the allocated width, the same as toUnitXAlt and toUnitXOther.
		return value / width;
	}

	@Override
	public float getHeightRatioAlt() {
		// Returns heightRatio, the same value as getHeightRatio.
		return heightRatio;
	}

	/**
	 * Creates an int-format TYPE_2 texture from packed int pixels, passing the format code 21
	 * straight to CreateTexture instead of calling getTextureFormat.
	 */
	DirectXTexture2D(DirectXRenderer renderer, int width, int height,
			boolean generateMipmaps, int[] pixels, int srcOffset, int srcPitch) {
		super(renderer, ScriptValueType2.intFormat,
				TextureFilter.TYPE_2,
				generateMipmaps && renderer.mipmapsSupported, width * height);
		if (!renderer.nonPow2Supported) {
			this.width = ClientState2.roundUpToPowerOfTwo(width, (byte) -109);
			this.height = ClientState2.roundUpToPowerOfTwo(height,
					(byte) -40);
			widthRatio = width / (float) this.width;
			heightRatio = height / (float) this.height;
			// Pads with padIntRows only when rounding changed a size, then switches to the dense
			// padded array with offset 0 and pitch equal to the allocated width.
			if (width != this.width || height != this.height) {
				pixels = padIntRows(width, height, this.width, this.height, pixels, srcOffset, srcPitch);
				srcOffset = 0;
				srcPitch = this.width;
			}
		} else {
			this.width = width;
			this.height = height;
			widthRatio = 1.0F;
			heightRatio = 1.0F;
		}
		if (generateMipmaps)
			handle = IDirect3DDevice.CreateTexture(renderer.devicePointer,
					this.width, this.height, 0, 1024, 21, 1);
		else
			handle = IDirect3DDevice.CreateTexture(renderer.devicePointer,
					this.width, this.height, 1, 0, 21, 1);
		// A zero pitch defaults to the allocated width, the tightly packed case.
		if (srcPitch == 0)
			srcPitch = this.width;
		ByteBuffer scratchBuffer = device.scratchBuffer;
		scratchBuffer.clear();
		// Stages srcPitch * height ints through an int view of the cleared scratch buffer; the
		// source must hold that many ints past srcOffset.
		scratchBuffer.asIntBuffer().put(pixels, srcOffset, srcPitch * this.height);
		IDirect3DTexture.Upload(handle, 0, 0, 0, this.width, this.height,
				srcPitch * format.typeSize * 1946169797, 0,
				device.baseAddress);
	}

	/**
	 * Int padding used by the int constructor: each row is copied, its last value repeated to the
	 * right, and the last row repeated downward.
	 */
	int[] padIntRows(int srcWidth, int srcHeight, int destWidth,
			int destHeight, int[] src, int srcOffset, int srcPitch) {
		int[] dest = new int[destWidth * destHeight];
		if (srcPitch == 0)
			srcPitch = srcWidth;
		for (int y = 0; y < destHeight; y++) {
			if (y < srcHeight) {
				int srcYBase = srcOffset + y * srcPitch;
				for (int x = 0; x < srcWidth; x++)
					dest[x + destWidth * y] = src[srcYBase + x];
				// The row's last value fills the right padding, so the sampled edge colour
				// continues into it.
				int lastPixel = src[srcYBase + (srcWidth - 1)];
				for (int x = srcWidth; x < destWidth; x++)
					dest[x + destWidth * y] = lastPixel;
			} else {
				// Points at the last source row inside dest, so srcHeight must be at least 1 for
				// this index to be valid.
				int copyBase = destWidth * (srcHeight - 1);
				for (int x = 0; x < destWidth; x++)
					dest[x + destWidth * y] = dest[copyBase + x];
			}
		}
		return dest;
	}

	@Override
	public float toUnitXOther(float value) {
		// Same division by the allocated width as toUnitX: 32 on a 128-wide texture gives 0.25.
		return value / width;
	}
}
