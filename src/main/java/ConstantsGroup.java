/**
 * Holds only int compile-time constants and a constructor that always throws, so the class is
 * never instantiated. Because each field is static final with a constant initializer, javac copies
 * the value into every class that reads it, and a changed value here takes effect there only after
 * those classes are recompiled too. Each value is written out on its own rather than derived from
 * another. Several names share a value, so a comparison against one name also matches every other
 * name with the same number.
 */
public class ConstantsGroup {
    /**
     * CONSTANT_221 to CONSTANT_223 each set a single different bit (16, 32 and 64), so OR-ing them
     * loses nothing and a mask test can pick each one back out; CONSTANT_220 sets none.
     */
    public static final int CONSTANT_220 = 0;
    public static final int CONSTANT_221 = 16;
    public static final int CONSTANT_222 = 32;
    public static final int CONSTANT_223 = 64;
    /**
     * Unlike its neighbours this one has package access, so only classes in the same package can
     * name it, though its value 1 equals that of CONSTANT_225.
     */
    static final int CONSTANT_224 = 1;
    public static final int CONSTANT_225 = 1;
    public static final int CONSTANT_226 = 0;
    public static final int CONSTANT_227 = 2;
    /**
     * CONSTANT_228 to CONSTANT_234 count up from 0 to 6 by one; adding a name between them shifts
     * none of the others, since each value is set explicitly.
     */
    public static final int CONSTANT_228 = 0;
    public static final int CONSTANT_229 = 1;
    public static final int CONSTANT_230 = 2;
    public static final int CONSTANT_231 = 3;
    public static final int CONSTANT_232 = 4;
    public static final int CONSTANT_233 = 5;
    public static final int CONSTANT_234 = 6;
    public static final int CONSTANT_235 = 24;
    public static final int CONSTANT_236 = 26;
    public static final int CONSTANT_237 = 27;
    public static final int CONSTANT_238 = 1;
    public static final int CONSTANT_239 = 2;
    public static final int CONSTANT_240 = 4;
    public static final int CONSTANT_241 = 7;
    public static final int CONSTANT_242 = 10;
    public static final int CONSTANT_243 = 26;
    public static final int CONSTANT_244 = 0;
    public static final int CONSTANT_245 = 1;
    public static final int CONSTANT_246 = 2;
    public static final int CONSTANT_247 = 3;
    public static final int CONSTANT_248 = 16;
    public static final int CONSTANT_249 = 32;
    public static final int CONSTANT_250 = 0;
    public static final int CONSTANT_251 = 1;
    public static final int CONSTANT_252 = 2;
    public static final int CONSTANT_253 = 3;
    public static final int CONSTANT_254 = 4;
    public static final int CONSTANT_255 = 256;
    public static final int CONSTANT_256 = 0;
    public static final int CONSTANT_257 = 1;
    public static final int CONSTANT_258 = 1;
    public static final int CONSTANT_259 = 2;
    public static final int CONSTANT_260 = 512;
    public static final int CONSTANT_261 = 16;
    public static final int CONSTANT_262 = 8192;
    public static final int CONSTANT_263 = 1024;
    public static final int CONSTANT_264 = 8;
    public static final int CONSTANT_265 = 7;
    public static final int CONSTANT_266 = 8;
    public static final int CONSTANT_267 = 9;
    public static final int CONSTANT_268 = 14;
    public static final int CONSTANT_269 = 15;
    public static final int CONSTANT_270 = 19;
    public static final int CONSTANT_271 = 20;
    public static final int CONSTANT_272 = 22;
    public static final int CONSTANT_273 = 23;
    public static final int CONSTANT_274 = 24;
    public static final int CONSTANT_275 = 25;
    public static final int CONSTANT_276 = 27;
    public static final int CONSTANT_277 = 28;
    public static final int CONSTANT_278 = 34;
    public static final int CONSTANT_279 = 35;
    public static final int CONSTANT_280 = 36;
    public static final int CONSTANT_281 = 37;
    public static final int CONSTANT_282 = 38;
    public static final int CONSTANT_283 = 60;
    public static final int CONSTANT_284 = 137;
    public static final int CONSTANT_285 = 145;
    public static final int CONSTANT_286 = 147;
    public static final int CONSTANT_287 = 154;
    public static final int CONSTANT_288 = 161;
    public static final int CONSTANT_289 = 168;
    public static final int CONSTANT_290 = 174;
    public static final int CONSTANT_291 = 206;
    public static final int CONSTANT_292 = 207;
    public static final int CONSTANT_293 = 208;
    public static final int CONSTANT_294 = 2;
    public static final int CONSTANT_295 = 1;
    public static final int CONSTANT_296 = 1;
    public static final int CONSTANT_297 = 2;
    public static final int CONSTANT_298 = 3;
    public static final int CONSTANT_299 = 4;
    public static final int CONSTANT_300 = 5;
    public static final int CONSTANT_301 = 6;
    public static final int CONSTANT_302 = 4;
    public static final int CONSTANT_303 = 5;
    public static final int CONSTANT_304 = 1;
    public static final int CONSTANT_305 = 2;
    public static final int CONSTANT_306 = 5;
    public static final int CONSTANT_307 = 6;
    public static final int CONSTANT_308 = 7;
    public static final int CONSTANT_309 = 0;
    public static final int CONSTANT_310 = 1;
    public static final int CONSTANT_311 = 2;
    public static final int CONSTANT_312 = 2;
    public static final int CONSTANT_313 = 2;
    public static final int CONSTANT_314 = 3;
    public static final int CONSTANT_315 = 1;
    public static final int CONSTANT_316 = 2;
    public static final int CONSTANT_317 = 5;
    public static final int CONSTANT_318 = 6;
    public static final int CONSTANT_319 = 9;
    public static final int CONSTANT_320 = 1;
    public static final int CONSTANT_321 = 3;
    public static final int CONSTANT_322 = 1;
    public static final int CONSTANT_323 = 3;
    public static final int CONSTANT_324 = 3;
    public static final int CONSTANT_325 = 1;
    public static final int CONSTANT_326 = 3;
    public static final int CONSTANT_327 = 4;

    /**
     * Throws Error on every call, including one made through reflection, so no instance of the
     * class can ever be created.
     */
    private ConstantsGroup() throws Throwable {
        throw new Error();
    }
}
