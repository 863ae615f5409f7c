/**
 * Runs a bloom post-effect through the FilterBloom shader in numbered passes. Pass 0 runs
 * brightpass into a 256 by 256 region, passes 1 and 2 run blur horizontally and then vertically,
 * and pass 3 runs composite at full size with the scene texture and the incoming texture.
 * checkSupport or isDirty must succeed first, because they fill the shader, parameter and
 * technique fields that prepare and update read, and they set the flag that isLoaded, isValid and
 * isEnabled report. Each prepare or update call begins a pass on the shared shader, and setLevel,
 * setSlot or setCount then ends it. The tuning values are static, so every instance draws with the
 * same weights.
 */
public class BloomRenderJob extends RenderJob {
	ShaderUniform brightpassTechnique;
	/**
	 * Static and shared by all instances; every pass sends it as the second component of params,
	 * after sceneWeight and before bloomThreshold.
	 */
	public static float bloomWeight = 0.25F;
	public static float bloomThreshold = 1.0F;
	public static float sceneWeight = 1.0F;
	ShaderParameter sceneTexParameter;
	ShaderUniform blurTechnique;
	/**
	 * Used only for the scale in pixelOffsetAndBloomScale; passes 0 to 2 write 256 directly, so
	 * changing this alone leaves their viewport unchanged.
	 */
	static final int BLOOM_SIZE = 256;
	ShaderUniform compositeTechnique;
	ShaderUniform fullscreenTriTechnique;
	ShaderParameter paramsParameter;
	ShaderUniform defaultTechnique;
	ShaderProgram shader;
	ShaderParameter bloomTexParameter;
	/**
	 * Divided by the target width on pass 1 and by its height on pass 2 to give the sampleSize
	 * step; with 1.0 and a 1024-wide target the step is about 0.000977.
	 */
	public static float blurStepScale = 1.0F;
	ShaderParameter sampleSizeParameter;
	ShaderParameter offsetAndScaleParameter;
	ShaderParameter posAndTexCoordsParameter;
	/**
	 * Set true only after every lookup and validity check succeeds; isDirty clears it before
	 * retrying, while checkSupport does not.
	 */
	boolean initialised;

	@Override
	void begin() {
	}

	/**
	 * getScale, getPriority and getStep all return 4, and getOffset, getIndex and getBase all
	 * return 1.
	 */
	@Override
	int getScale() {
		return 4;
	}

	@Override
	boolean checkSupport() {
		// Without an active, ready context nothing is looked up, and the fields keep whatever they
		// held before.
		if(canRender2()) {
			shader = context.getShader("FilterBloom");
			if(shader == null) return false;
			else {
				try {
					sceneTexParameter = shader.getParameter("sceneTex",
							1300810293);
					bloomTexParameter = shader.getParameter("bloomTex1",
							-92958239);
					paramsParameter = shader.getParameter("params",
							-251388968);
					sampleSizeParameter = shader.getParameter("sampleSize",
							152167750);
					offsetAndScaleParameter = shader.getParameter(
							"pixelOffsetAndBloomScale", 1048271011);
					posAndTexCoordsParameter = shader.getParameter(
							"PosAndTexCoords", 1576901423);
					shader.getTechnique("test", 169964444);
					fullscreenTriTechnique = shader.getTechnique(
							"techFullscreenTri", 169964444);
					brightpassTechnique = shader.getTechnique("brightpass",
							169964444);
					blurTechnique = shader.getTechnique("blur", 169964444);
					compositeTechnique = shader.getTechnique("composite",
							169964444);
					defaultTechnique = shader.getTechnique("techDefault",
							169964444);
				} catch(ShaderLoadException e) {
					// Either failure returns false and leaves initialised as it was, so an earlier
					// success still reports as loaded.
					return false;
				} catch(ShaderCompileException e) {
					return false;
				}
				// A technique can be returned and still be invalid, so each stored technique is
				// checked; the first invalid one returns false.
				if(!fullscreenTriTechnique.isValid()) return false;
				else if(!brightpassTechnique.isValid()) return false;
				else if(!blurTechnique.isValid()) return false;
				else if(!compositeTechnique.isValid()) return false;
				else if(!defaultTechnique.isValid()) return false;
				else {
					initialised = true;
					return true;
				}
			}
		} else return false;
	}

	@Override
	void setSize(int width, int height) {
	}

	@Override
	void bind() {
	}

	@Override
	int getPriority() {
		return 4;
	}

	/**
	 * Sets up one pass. Passes 0 to 3 each bind a technique and call beginPass, while any other
	 * pass number binds nothing and only uploads geometry and uniforms at full target size.
	 */
	@Override
	void prepare(int pass, RenderTarget target,
			TextureHandle inputTexture, Buffer buffer,
			TextureHandle sceneTexture) {
		float scaleFactor = context.getScaleFactor();
		// The target's getPriority and getStatus values serve as width and height; a zero value
		// would turn the divisions below into infinity or NaN.
		float width = (float) target.getPriority();
		float height = (float) target.getStatus();
		TextureHandle sourceTexture = inputTexture;
		// Shifts the triangle right and down by 2*scaleFactor pixels in clip space; with
		// scaleFactor 0.5 and width 1024, offsetX is 1/1024, about 0.000977.
		float offsetX = 2.0F * scaleFactor / width;
		float offsetY = (-2.0F * scaleFactor / height);
		// fullscreen triangle: x, y, u, v per vertex
		float[] vertices = new float[] {-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F,
				-1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX,
				1.0F + offsetY, 2.0F, 0.0F};
		int viewportWidth = (int) width;
		int viewportHeight = (int) height;
		// On pass 0 the texture size stays at full target size, so brightpass samples the whole
		// source while drawing into 256 by 256.
		int texWidth = viewportWidth;
		int texHeight = viewportHeight;
		if(pass == 0) {
			viewportWidth = 256;
			viewportHeight = 256;
			shader.bindTechnique(brightpassTechnique);
			shader.beginPass();
		} else if(pass == 1) {
			viewportWidth = 256;
			viewportHeight = 256;
			texWidth = viewportWidth;
			texHeight = viewportHeight;
			shader.bindTechnique(blurTechnique);
			shader.beginPass();
			shader.setFloat2(sampleSizeParameter, blurStepScale / width,
					0.0F, (byte) -106);
		} else if(pass == 2) {
			viewportWidth = 256;
			viewportHeight = 256;
			texWidth = viewportWidth;
			texHeight = viewportHeight;
			shader.bindTechnique(blurTechnique);
			shader.beginPass();
			shader.setFloat2(sampleSizeParameter, 0.0F,
					blurStepScale / height, (byte) -60);
		} else if(pass == 3) {
			shader.bindTechnique(compositeTechnique);
			// Composite reads the scene as sceneTex and the incoming texture as bloomTex1 in slot
			// 1; this swap has to happen before the sceneTex upload below.
			sourceTexture = sceneTexture;
			shader.setTexture(bloomTexParameter, 1, inputTexture,
					363698526);
			shader.beginPass();
		}
		// With a 1024 by 768 target on passes 0 to 2, scaleX is 0.25 and scaleY is about 0.333; on
		// pass 3 both are 1.
		float scaleX = (float) viewportWidth / width;
		float scaleY = (float) viewportHeight / height;
		float texScaleX = (float) texWidth / width;
		float texScaleY = (float) texHeight / height;
		// Only the far coordinates are scaled, around the -1 edge for x and the +1 edge for y, so
		// the top-left corner stays fixed; with scaleX 0.25 and no offset, x goes from 3 to
		// (3+1)*0.25-1 = 0.
		vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
		vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
		// On the blur passes, texScale 0.25 shrinks the UV of 2 to 0.5; on pass 0 texScale is 1,
		// so the full source range is kept.
		vertices[10] *= texScaleX;
		vertices[7] *= texScaleY;
		shader.setFloats(posAndTexCoordsParameter, vertices, -1029647099);
		shader.setTexture(sceneTexParameter, 0, sourceTexture,
				-1041713593);
		shader.setVec4(paramsParameter, sceneWeight, bloomWeight,
				bloomThreshold, 0.0F, (byte) 16);
		// The last two components are 256 over width and height, for example 0.25 for a 1024-wide
		// target.
		shader.setVec4(offsetAndScaleParameter, 0.0F, 0.0F,
				(float) BLOOM_SIZE / width,
				(float) BLOOM_SIZE / height, (byte) 16);
		// The viewport is set last, so it uses the per-pass size chosen above.
		context.setViewport(0, 0, viewportWidth, viewportHeight);
		context.r(0, 0, viewportWidth, viewportHeight);
	}

	/**
	 * isLoaded, isValid and isEnabled all report the same flag.
	 */
	@Override
	boolean isLoaded() {
		return initialised;
	}

	@Override
	int getOffset() {
		return 1;
	}

	@Override
	boolean isValid() {
		return initialised;
	}

	@Override
	int getIndex() {
		return 1;
	}

	/**
	 * Repeats the lookups of checkSupport but clears initialised first, so any failure here leaves
	 * the job reporting not loaded; it returns true only when everything reloads and validates.
	 */
	@Override
	boolean isDirty() {
		if(canRender2()) {
			initialised = false;
			shader = context.getShader("FilterBloom");
			if(shader == null) return false;
			else {
				try {
					sceneTexParameter = shader.getParameter("sceneTex",
							-262200401);
					bloomTexParameter = shader.getParameter("bloomTex1",
							2003504334);
					paramsParameter = shader.getParameter("params",
							1797798662);
					sampleSizeParameter = shader.getParameter("sampleSize",
							1628384320);
					offsetAndScaleParameter = shader.getParameter(
							"pixelOffsetAndBloomScale", 295393526);
					posAndTexCoordsParameter = shader.getParameter(
							"PosAndTexCoords", -713693830);
					shader.getTechnique("test", 169964444);
					fullscreenTriTechnique = shader.getTechnique(
							"techFullscreenTri", 169964444);
					brightpassTechnique = shader.getTechnique("brightpass",
							169964444);
					blurTechnique = shader.getTechnique("blur", 169964444);
					compositeTechnique = shader.getTechnique("composite",
							169964444);
					defaultTechnique = shader.getTechnique("techDefault",
							169964444);
				} catch(ShaderLoadException e) {
					return false;
				} catch(ShaderCompileException e) {
					return false;
				}
				if(!fullscreenTriTechnique.isValid()) return false;
				else if(!brightpassTechnique.isValid()) return false;
				else if(!blurTechnique.isValid()) return false;
				else if(!compositeTechnique.isValid()) return false;
				else if(!defaultTechnique.isValid()) return false;
				else {
					initialised = true;
					return true;
				}
			}
		} else return false;
	}

	/**
	 * Ends the pass that prepare or update began; setSlot and setCount do the same.
	 */
	@Override
	void setLevel(int level) {
		shader.endPass();
	}

	@Override
	boolean isEnabled() {
		return initialised;
	}

	@Override
	void end() {
	}

	@Override
	void release() {
	}

	@Override
	void flush() {
	}

	@Override
	void setRange(int start, int end) {
	}

	@Override
	void setSlot(int slot) {
		shader.endPass();
	}

	@Override
	void setStride(int stride, int offset) {
	}

	/**
	 * Follows the same steps as prepare for every pass, so a change to one needs the same change
	 * in the other to keep them drawing alike.
	 */
	@Override
	void update(int pass, RenderTarget target,
			TextureHandle inputTexture, Buffer buffer,
			TextureHandle sceneTexture) {
		float scaleFactor = context.getScaleFactor();
		float width = (float) target.getPriority();
		float height = (float) target.getStatus();
		TextureHandle sourceTexture = inputTexture;
		float offsetX = 2.0F * scaleFactor / width;
		float offsetY = (-2.0F * scaleFactor / height);
		// fullscreen triangle: x, y, u, v per vertex
		float[] vertices = new float[] {-1.0F + offsetX, 1.0F + offsetY, 0.0F, 0.0F,
				-1.0F + offsetX, -3.0F + offsetY, 0.0F, 2.0F, 3.0F + offsetX,
				1.0F + offsetY, 2.0F, 0.0F};
		int viewportWidth = (int) width;
		int viewportHeight = (int) height;
		int texWidth = viewportWidth;
		int texHeight = viewportHeight;
		if(pass == 0) {
			viewportWidth = 256;
			viewportHeight = 256;
			shader.bindTechnique(brightpassTechnique);
			shader.beginPass();
		} else if(pass == 1) {
			viewportWidth = 256;
			viewportHeight = 256;
			texWidth = viewportWidth;
			texHeight = viewportHeight;
			shader.bindTechnique(blurTechnique);
			shader.beginPass();
			shader.setFloat2(sampleSizeParameter, blurStepScale / width,
					0.0F, (byte) -34);
		} else if(pass == 2) {
			viewportWidth = 256;
			viewportHeight = 256;
			texWidth = viewportWidth;
			texHeight = viewportHeight;
			shader.bindTechnique(blurTechnique);
			shader.beginPass();
			shader.setFloat2(sampleSizeParameter, 0.0F,
					blurStepScale / height, (byte) -112);
		} else if(pass == 3) {
			shader.bindTechnique(compositeTechnique);
			sourceTexture = sceneTexture;
			shader.setTexture(bloomTexParameter, 1, inputTexture,
					150888339);
			shader.beginPass();
		}
		float scaleX = (float) viewportWidth / width;
		float scaleY = (float) viewportHeight / height;
		float texScaleX = (float) texWidth / width;
		float texScaleY = (float) texHeight / height;
		vertices[8] = (vertices[8] + 1.0F) * scaleX - 1.0F;
		vertices[5] = (vertices[5] - 1.0F) * scaleY + 1.0F;
		vertices[10] *= texScaleX;
		vertices[7] *= texScaleY;
		shader.setFloats(posAndTexCoordsParameter, vertices, -1277521279);
		shader.setTexture(sceneTexParameter, 0, sourceTexture,
				176336718);
		shader.setVec4(paramsParameter, sceneWeight, bloomWeight,
				bloomThreshold, 0.0F, (byte) 16);
		shader.setVec4(offsetAndScaleParameter, 0.0F, 0.0F,
				(float) BLOOM_SIZE / width,
				(float) BLOOM_SIZE / height, (byte) 16);
		context.setViewport(0, 0, viewportWidth, viewportHeight);
		context.r(0, 0, viewportWidth, viewportHeight);
	}

	@Override
	void setCount(int count) {
		shader.endPass();
	}

	/**
	 * Needs both the active flag and isReady; canRenderLater and isRenderable test the same
	 * condition.
	 */
	boolean canRender2() {
		if(!context.active || !context.isReady()) return false;
		else return true;
	}

	@Override
	int getStep() {
		return 4;
	}

	public BloomRenderJob(HardwareRenderer context) {
		super(context);
	}

	@Override
	void setOffset(int x, int y) {
	}

	@Override
	int getBase() {
		return 1;
	}

	boolean canRenderLater() {
		if(!context.active || !context.isReady()) return false;
		else return true;
	}

	boolean isRenderable() {
		if(!context.active || !context.isReady()) return false;
		else return true;
	}
}
