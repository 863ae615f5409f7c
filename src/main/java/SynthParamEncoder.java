/**
 * Turns a packed HSL colour (6-bit hue, 3-bit saturation, 7-bit lightness, as map and model
 * colours are stored) into the index of the same colour in ColorFormatter's table, which is
 * built in HSV with the same packing: the hue stays, saturation and lightness become the HSV
 * saturation and value.
 */
public class SynthParamEncoder {

   static int encodeSynthParams(int hsl, int unused) {
      int hue = hsl >> 10 & 0x3f;
      // Band centres, as the table takes them.
      double saturation = ((hsl >> 7 & 7) + 0.5D) / 8.0D;
      double lightness = (hsl & 0x7f) / 128.0D;
      double value = lightness + saturation * Math.min(lightness, 1.0D - lightness);
      double valueSaturation = value <= 0.0D ? 0.0D : 2.0D * (1.0D - lightness / value);
      int s = Math.max(0, Math.min(7, (int) (valueSaturation * 8.0D)));
      int v = Math.max(0, Math.min(127, (int) (value * 128.0D + 0.5D)));
      return hue << 10 | s << 7 | v;
   }
}
