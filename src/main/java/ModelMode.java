/**
 * Sets up the "Model" shader and drives it to draw model geometry in one of 19 techniques. These
 * are unlit, standard, specular and environment-mapped lighting with zero to four point lights,
 * plus two underwater ground variants. Construction resolves every technique and, for each one,
 * the location of 17 named parameters, and caches them in a table indexed by technique slot and
 * parameter column. A caller stores a transform with one of the matrix setters, then calls a draw
 * entry point. That entry point binds a technique, selects the matching table row into
 * currentIndices, activates the program and sets the values only that technique needs, then hands
 * off to a shared helper that uploads the common values and issues the draw call.
 */
public class ModelMode extends ModeBase
{
    /**
     * Resolves the "Model" shader's 17 named parameters and 19 techniques into uniforms and
     * attributeIndices, so a draw method can find a parameter's location for the active technique
     * by column number alone. The byte argument is not read. A ShaderException from any lookup
     * propagates and can leave both arrays partly filled. On success the method returns true.
     */
    boolean loadModelShaders(byte unused)
        throws ShaderException
    {
        // The program is stored in the field first because every lookup below and every draw
        // method goes through it.
        shaderProgram = context.getShader("Model");
        // Each parameter handle is resolved once by name. Its location inside each separate
        // technique is read out in the second loop.
        ShaderParameter shaderAttribute = shaderProgram.getAttribute("DiffuseSampler", -1104463548);
        ShaderParameter shaderAttribute1 = shaderProgram.getAttribute("EnvironmentSampler", 2042940240);
        ShaderParameter shaderAttribute2 = shaderProgram.getAttribute("PointLightsPosAndRadiusSq", 1507891925);
        ShaderParameter shaderAttribute3 = shaderProgram.getAttribute("PointLightsDiffuseColour", -167206665);
        ShaderParameter shaderAttribute4 = shaderProgram.getAttribute("WVPMatrix", -215382046);
        ShaderParameter shaderAttribute5 = shaderProgram.getAttribute("TexCoordMatrix", -622244940);
        ShaderParameter shaderAttribute6 = shaderProgram.getAttribute("HeightFogPlane", 453916033);
        ShaderParameter shaderAttribute7 = shaderProgram.getAttribute("HeightFogColour", 1038452564);
        ShaderParameter shaderAttribute8 = shaderProgram.getAttribute("DistanceFogPlane", 726859158);
        ShaderParameter shaderAttribute9 = shaderProgram.getAttribute("DistanceFogColour", -1003080025);
        ShaderParameter shaderAttribute10 = shaderProgram.getAttribute("SunDir", -230818506);
        ShaderParameter shaderAttribute11 = shaderProgram.getAttribute("SunColour", -470406068);
        ShaderParameter shaderAttribute12 = shaderProgram.getAttribute("AntiSunColour", -1082741719);
        ShaderParameter shaderAttribute13 = shaderProgram.getAttribute("AmbientColour", 512681648);
        ShaderParameter shaderAttribute14 = shaderProgram.getAttribute("EyePos", 2017407206);
        ShaderParameter shaderAttribute15 = shaderProgram.getAttribute("SpecularExponent", 1300133197);
        ShaderParameter shaderAttribute16 = shaderProgram.getAttribute("WorldMatrix", 1886479795);
        // Technique slots are fixed: 0 and 1 unlit, 2 to 6 standard, 7 to 11 specular, 12 to 16
        // environment mapped, 17 underwater ground and 18 underwater ground specular. Every draw
        // method indexes uniforms by these numbers, so reordering them here breaks all callers.
        uniforms[0] = shaderProgram.getTechnique("Unlit", 169964444);
        uniforms[1] = shaderProgram.getTechnique("Unlit_IgnoreAlpha", 169964444);
        uniforms[17] = shaderProgram.getTechnique("UnderwaterGround", 169964444);
        uniforms[18] = shaderProgram.getTechnique("UnderwaterGroundSpecular", 169964444);
        // The loop runs i from 0 to 4 inclusive and fills five techniques per lit family. For i =
        // 3 it puts "Standard_3PointLights" in slot 5, "Specular_3PointLights" in slot 10 and
        // "EnvironmentalMapping_3PointLights" in slot 15. This range is why the draw methods
        // expect 0 to 4 point lights: a count of 5 in drawLit would give slot 2 + 5 = 7, the first
        // specular technique.
        for(int i = 0; i <= 4; i++)
        {
            uniforms[i + 2] = shaderProgram.getTechnique((new StringBuilder()).append("Standard_").append(i).append("PointLights").toString(), 169964444);
            uniforms[7 + i] = shaderProgram.getTechnique((new StringBuilder()).append("Specular_").append(i).append("PointLights").toString(), 169964444);
            uniforms[12 + i] = shaderProgram.getTechnique((new StringBuilder()).append("EnvironmentalMapping_").append(i).append("PointLights").toString(), 169964444);
        }

        // Cache each technique's uniform locations, indexed by slot
        for(int j = 0; j < 19; j++)
        {
            // k is the program index of technique j. Each parameter's location is taken for that
            // program, so one parameter can sit at a different location in each technique's row.
            int k = shaderProgram.getProgramIndex(uniforms[j], 1273650654);
            // Column layout of each row, relied on by every draw method: 0 point light colours, 1
            // point light positions with squared radii, 2 diffuse sampler, 3 environment sampler,
            // 4 WVP matrix, 5 texture coordinate matrix, 6 eye position, 7 and 8 height fog plane
            // and colour, 9 and 10 distance fog plane and colour, 11 sun direction, 12 sun colour,
            // 13 anti-sun colour, 14 ambient colour, 15 world matrix, 16 specular exponent. The
            // columns do not follow the lookup order above.
            attributeIndices[j][2] = shaderAttribute.getAttributeIndex(k);
            attributeIndices[j][3] = shaderAttribute1.getAttributeIndex(k);
            attributeIndices[j][1] = shaderAttribute2.getAttributeIndex(k);
            attributeIndices[j][0] = shaderAttribute3.getAttributeIndex(k);
            attributeIndices[j][4] = shaderAttribute4.getAttributeIndex(k);
            attributeIndices[j][5] = shaderAttribute5.getAttributeIndex(k);
            attributeIndices[j][7] = shaderAttribute6.getAttributeIndex(k);
            attributeIndices[j][8] = shaderAttribute7.getAttributeIndex(k);
            attributeIndices[j][9] = shaderAttribute8.getAttributeIndex(k);
            attributeIndices[j][10] = shaderAttribute9.getAttributeIndex(k);
            attributeIndices[j][11] = shaderAttribute10.getAttributeIndex(k);
            attributeIndices[j][12] = shaderAttribute11.getAttributeIndex(k);
            attributeIndices[j][13] = shaderAttribute12.getAttributeIndex(k);
            attributeIndices[j][14] = shaderAttribute13.getAttributeIndex(k);
            attributeIndices[j][6] = shaderAttribute14.getAttributeIndex(k);
            attributeIndices[j][15] = shaderAttribute16.getAttributeIndex(k);
            attributeIndices[j][16] = shaderAttribute15.getAttributeIndex(k);
        }

        // Leaves the standard technique with zero point lights bound once loading finishes.
        shaderProgram.bindUniform(uniforms[2]);
        return true;
    }

    @Override
    public void setWorldMatrix(Matrix4 transform)
    {
        // The transform is combined with the context's view matrix only here. A later change to
        // the view matrix therefore has no effect until a setter runs again. The result is what
        // every draw path uploads to column 4, the WVPMatrix parameter.
        modelMatrix.set(transform);
        modelMatrix.multiply(context.viewMatrix);
    }

    @Override
    public void drawUnderwater()
    {
        // Draws with the UnderwaterGround technique in slot 17. Binding must come first because
        // the row chosen next is keyed by the pass index the program reports after the bind.
        // Passing zero lights to the helper skips both point light arrays.
        shaderProgram.bindUniform(uniforms[17]);
        // currentIndices is shared with applyLightingUniforms, which reads it, so it has to be set
        // before that helper runs.
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        applyLightingUniforms(0, -1697526668);
    }

    @Override
    public void renderSpecularExp(int pointLights)
    {
        // Uses the specular technique at slot 7 plus the light count; with 2 lights that is slot
        // 9, "Specular_2PointLights". The eye position and specular vector are set here because
        // the shared helper does not set them.
        shaderProgram.bindUniform(uniforms[7 + pointLights]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        // Exponent and intensity fill the first two components of one vec4 in column 16, and the
        // last two components are zero.
        shaderProgram.setVector4(currentIndices[16], specularExponent, specularIntensity, 0.0F, 0.0F, 258467395);
        applyLightingUniforms(pointLights, -1260415797);
    }

    @Override
    public void drawSpecular(int pointLights)
    {
        // Performs the same binds and uploads as renderSpecularExp: technique 7 + pointLights,
        // then eye position, specular vector and the shared helper.
        shaderProgram.bindUniform(uniforms[7 + pointLights]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        shaderProgram.setVector4(currentIndices[16], specularExponent, specularIntensity, 0.0F, 0.0F, 1889656437);
        applyLightingUniforms(pointLights, -1645566984);
    }

    @Override
    public void renderEnvMappingB(int pointLights)
    {
        // Uses the environment-mapped technique at slot 12 plus the light count, so 0 to 4 lights
        // map to slots 12 to 16.
        shaderProgram.bindUniform(uniforms[12 + pointLights]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        // reflectionMatrix goes to column 15, the WorldMatrix parameter. Unlike the specular
        // paths, this path sets no specular exponent.
        shaderProgram.setMatrixArray(currentIndices[15], reflectionMatrix, 736665268);
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        // The environment map uses texture unit 1 because the shared helper binds the diffuse
        // texture to unit 0.
        shaderProgram.setSampler(currentIndices[3], 1, environmentMap, 1306669098);
        applyLightingUniforms(pointLights, -1221172886);
    }

    @Override
    public void setModelMatrixCopy(Matrix4 transform)
    {
        // Same as setWorldMatrix.
        modelMatrix.set(transform);
        modelMatrix.multiply(context.viewMatrix);
    }

    @Override
    public void renderEnvMappingC(int pointLights)
    {
        // Performs the same uploads as renderEnvMappingB: reflection matrix, eye position and
        // environment map on unit 1, then the shared helper.
        shaderProgram.bindUniform(uniforms[12 + pointLights]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setMatrixArray(currentIndices[15], reflectionMatrix, 1769155176);
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        shaderProgram.setSampler(currentIndices[3], 1, environmentMap, 432811978);
        applyLightingUniforms(pointLights, -1362268074);
    }

    @Override
    public void setModelMatrixAlt(Matrix4 transform)
    {
        // Same as setWorldMatrix.
        modelMatrix.set(transform);
        modelMatrix.multiply(context.viewMatrix);
    }

    @Override
    public void renderSpecularB(int pointLights)
    {
        // Follows the same sequence as renderSpecularExp with technique 7 + pointLights.
        shaderProgram.bindUniform(uniforms[7 + pointLights]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        shaderProgram.setVector4(currentIndices[16], specularExponent, specularIntensity, 0.0F, 0.0F, 553633216);
        applyLightingUniforms(pointLights, -959498798);
    }

    @Override
    public void renderSpecularC(int pointLights)
    {
        // Follows the same sequence as renderSpecularExp with technique 7 + pointLights.
        shaderProgram.bindUniform(uniforms[7 + pointLights]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        shaderProgram.setVector4(currentIndices[16], specularExponent, specularIntensity, 0.0F, 0.0F, -849041011);
        applyLightingUniforms(pointLights, -1515814393);
    }

    @Override
    public void drawSpecularUnderwater()
    {
        // Uses the underwater ground specular technique in slot 18. It sets eye position and the
        // specular vector like the lit specular paths but sends no point lights.
        shaderProgram.bindUniform(uniforms[18]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        shaderProgram.setVector4(currentIndices[16], specularExponent, specularIntensity, 0.0F, 0.0F, 1374538900);
        applyLightingUniforms(0, -2116973017);
    }

    @Override
    public void drawLit(int pointLights)
    {
        // Uses the standard technique at slot 2 plus the light count. Only the shared helper's
        // uploads apply, so no eye position, specular or environment values are sent.
        shaderProgram.bindUniform(uniforms[2 + pointLights]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        applyLightingUniforms(pointLights, -1265182854);
    }

    @Override
    public void renderSpecularD(int pointLights)
    {
        // Follows the same sequence as renderSpecularExp with technique 7 + pointLights.
        shaderProgram.bindUniform(uniforms[7 + pointLights]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        shaderProgram.setVector4(currentIndices[16], specularExponent, specularIntensity, 0.0F, 0.0F, -764354543);
        applyLightingUniforms(pointLights, -2045325526);
    }

    @Override
    public void drawReflective(int pointLights)
    {
        // Performs the same uploads as renderEnvMappingB with technique 12 + pointLights.
        shaderProgram.bindUniform(uniforms[12 + pointLights]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setMatrixArray(currentIndices[15], reflectionMatrix, 1621142514);
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        shaderProgram.setSampler(currentIndices[3], 1, environmentMap, 674137792);
        applyLightingUniforms(pointLights, -2006690894);
    }

    @Override
    public void renderUnderwaterSpecularC()
    {
        // Performs the same uploads as drawSpecularUnderwater with technique 18 and no point
        // lights.
        shaderProgram.bindUniform(uniforms[18]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        shaderProgram.setVector4(currentIndices[16], specularExponent, specularIntensity, 0.0F, 0.0F, 715991991);
        applyLightingUniforms(0, -907845577);
    }

    @Override
    public void draw(boolean ignoreAlpha)
    {
        // Unlit path: slot 1 when alpha is to be ignored, otherwise slot 0.
        if(ignoreAlpha)
            shaderProgram.bindUniform(uniforms[1]);
        else
            shaderProgram.bindUniform(uniforms[0]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        // Only the texture, both matrices and the two fog pairs are sent. Sun, ambient and point
        // light values are left unset, and the draw is issued here rather than through the shared
        // helper.
        shaderProgram.setSampler(currentIndices[2], 0, texture, 29540316);
        shaderProgram.setMatrix(currentIndices[4], modelMatrix, (byte)46);
        shaderProgram.setTexCoordMatrix(currentIndices[5], transform, -1788253063);
        shaderProgram.setVector4(currentIndices[7], waterPlane.x, waterPlane.y, waterPlane.z, waterPlane.w, 1733889692);
        shaderProgram.setVector3(currentIndices[8], waterColor.x, waterColor.y, waterColor.z, 560026753);
        shaderProgram.setVector4(currentIndices[9], fogPlane.x, fogPlane.y, fogPlane.z, fogPlane.w, -1286795808);
        shaderProgram.setVector3(currentIndices[10], fogColor.x, fogColor.y, fogColor.z, 560026753);
        // minIndex, indexRange, firstIndex and triangleCount are read from the fields at call
        // time, so they must already describe the geometry to draw.
        context.drawElements(FlagType.MODEL, minIndex, indexRange, firstIndex, triangleCount);
    }

    @Override
    public void renderUnderwaterSpecularD()
    {
        // Performs the same uploads as drawSpecularUnderwater with technique 18 and no point
        // lights.
        shaderProgram.bindUniform(uniforms[18]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        shaderProgram.setVector4(currentIndices[16], specularExponent, specularIntensity, 0.0F, 0.0F, -1205189628);
        applyLightingUniforms(0, -1475753867);
    }

    boolean loadModelShadersFallback()
        throws ShaderException
    {
        // Repeats loadModelShaders step for step, with the same slot and column layout but no byte
        // argument. Calling it rebuilds uniforms and attributeIndices in place. Any layout change
        // must be made in both loaders or the draw methods will read the wrong columns for one of
        // them.
        shaderProgram = context.getShader("Model");
        ShaderParameter shaderAttribute = shaderProgram.getAttribute("DiffuseSampler", 542683810);
        ShaderParameter shaderAttribute1 = shaderProgram.getAttribute("EnvironmentSampler", -114683188);
        ShaderParameter shaderAttribute2 = shaderProgram.getAttribute("PointLightsPosAndRadiusSq", -381274004);
        ShaderParameter shaderAttribute3 = shaderProgram.getAttribute("PointLightsDiffuseColour", -197313831);
        ShaderParameter shaderAttribute4 = shaderProgram.getAttribute("WVPMatrix", 89722443);
        ShaderParameter shaderAttribute5 = shaderProgram.getAttribute("TexCoordMatrix", 716147134);
        ShaderParameter shaderAttribute6 = shaderProgram.getAttribute("HeightFogPlane", -738666929);
        ShaderParameter shaderAttribute7 = shaderProgram.getAttribute("HeightFogColour", -712794442);
        ShaderParameter shaderAttribute8 = shaderProgram.getAttribute("DistanceFogPlane", 123875993);
        ShaderParameter shaderAttribute9 = shaderProgram.getAttribute("DistanceFogColour", 655511395);
        ShaderParameter shaderAttribute10 = shaderProgram.getAttribute("SunDir", -965428901);
        ShaderParameter shaderAttribute11 = shaderProgram.getAttribute("SunColour", 1129092883);
        ShaderParameter shaderAttribute12 = shaderProgram.getAttribute("AntiSunColour", 1023605447);
        ShaderParameter shaderAttribute13 = shaderProgram.getAttribute("AmbientColour", 1810994503);
        ShaderParameter shaderAttribute14 = shaderProgram.getAttribute("EyePos", 404301420);
        ShaderParameter shaderAttribute15 = shaderProgram.getAttribute("SpecularExponent", 316187341);
        ShaderParameter shaderAttribute16 = shaderProgram.getAttribute("WorldMatrix", -76427163);
        uniforms[0] = shaderProgram.getTechnique("Unlit", 169964444);
        uniforms[1] = shaderProgram.getTechnique("Unlit_IgnoreAlpha", 169964444);
        uniforms[17] = shaderProgram.getTechnique("UnderwaterGround", 169964444);
        uniforms[18] = shaderProgram.getTechnique("UnderwaterGroundSpecular", 169964444);
        for(int i = 0; i <= 4; i++)
        {
            uniforms[i + 2] = shaderProgram.getTechnique((new StringBuilder()).append("Standard_").append(i).append("PointLights").toString(), 169964444);
            uniforms[7 + i] = shaderProgram.getTechnique((new StringBuilder()).append("Specular_").append(i).append("PointLights").toString(), 169964444);
            uniforms[12 + i] = shaderProgram.getTechnique((new StringBuilder()).append("EnvironmentalMapping_").append(i).append("PointLights").toString(), 169964444);
        }

        // Builds the same per-technique location table as in loadModelShaders, one row per slot
        // and one column per parameter.
        for(int j = 0; j < 19; j++)
        {
            int k = shaderProgram.getProgramIndex(uniforms[j], -1071600483);
            attributeIndices[j][2] = shaderAttribute.getAttributeIndex(k);
            attributeIndices[j][3] = shaderAttribute1.getAttributeIndex(k);
            attributeIndices[j][1] = shaderAttribute2.getAttributeIndex(k);
            attributeIndices[j][0] = shaderAttribute3.getAttributeIndex(k);
            attributeIndices[j][4] = shaderAttribute4.getAttributeIndex(k);
            attributeIndices[j][5] = shaderAttribute5.getAttributeIndex(k);
            attributeIndices[j][7] = shaderAttribute6.getAttributeIndex(k);
            attributeIndices[j][8] = shaderAttribute7.getAttributeIndex(k);
            attributeIndices[j][9] = shaderAttribute8.getAttributeIndex(k);
            attributeIndices[j][10] = shaderAttribute9.getAttributeIndex(k);
            attributeIndices[j][11] = shaderAttribute10.getAttributeIndex(k);
            attributeIndices[j][12] = shaderAttribute11.getAttributeIndex(k);
            attributeIndices[j][13] = shaderAttribute12.getAttributeIndex(k);
            attributeIndices[j][14] = shaderAttribute13.getAttributeIndex(k);
            attributeIndices[j][6] = shaderAttribute14.getAttributeIndex(k);
            attributeIndices[j][15] = shaderAttribute16.getAttributeIndex(k);
            attributeIndices[j][16] = shaderAttribute15.getAttributeIndex(k);
        }

        // Leaves the standard technique with zero point lights bound, as loadModelShaders does.
        shaderProgram.bindUniform(uniforms[2]);
        return true;
    }

    @Override
    public void renderUnderwaterGroundAlt()
    {
        // Performs the same bind and upload as drawUnderwater with technique 17 and no point
        // lights.
        shaderProgram.bindUniform(uniforms[17]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        applyLightingUniforms(0, -1206475661);
    }

    @Override
    public void renderStandardAlt(int pointLights)
    {
        // Performs the same bind and upload as drawLit with technique 2 + pointLights.
        shaderProgram.bindUniform(uniforms[2 + pointLights]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        applyLightingUniforms(pointLights, -972042393);
    }

    @Override
    public void applyModelMatrix(Matrix4 transform)
    {
        // Same as setWorldMatrix.
        modelMatrix.set(transform);
        modelMatrix.multiply(context.viewMatrix);
    }

    @Override
    public void renderEnvMappingD(int pointLights)
    {
        // Performs the same uploads as renderEnvMappingB with technique 12 + pointLights.
        shaderProgram.bindUniform(uniforms[12 + pointLights]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setMatrixArray(currentIndices[15], reflectionMatrix, -1319859508);
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        shaderProgram.setSampler(currentIndices[3], 1, environmentMap, 603054293);
        applyLightingUniforms(pointLights, -1331851222);
    }

    @Override
    public void renderUnderwaterSpecularE()
    {
        // Performs the same uploads as drawSpecularUnderwater with technique 18 and no point
        // lights.
        shaderProgram.bindUniform(uniforms[18]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        shaderProgram.setVector4(currentIndices[16], specularExponent, specularIntensity, 0.0F, 0.0F, -615120774);
        applyLightingUniforms(0, -2013883522);
    }

    @Override
    public void renderUnderwaterGroundC()
    {
        // Performs the same bind and upload as drawUnderwater with technique 17.
        shaderProgram.bindUniform(uniforms[17]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        applyLightingUniforms(0, -1598363067);
    }

    @Override
    public void renderUnderwaterGroundD()
    {
        // Performs the same bind and upload as drawUnderwater with technique 17.
        shaderProgram.bindUniform(uniforms[17]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        applyLightingUniforms(0, -982966814);
    }

    @Override
    public void renderUnderwaterGroundE()
    {
        // Performs the same bind and upload as drawUnderwater with technique 17.
        shaderProgram.bindUniform(uniforms[17]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        applyLightingUniforms(0, -1256233204);
    }

    @Override
    public void renderUnderwaterSpecularF()
    {
        // Performs the same uploads as drawSpecularUnderwater with technique 18 and no point
        // lights.
        shaderProgram.bindUniform(uniforms[18]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setVector3(currentIndices[6], cameraPosition.x, cameraPosition.y, cameraPosition.z, 560026753);
        shaderProgram.setVector4(currentIndices[16], specularExponent, specularIntensity, 0.0F, 0.0F, -1396680333);
        applyLightingUniforms(0, -1791057224);
    }

    @Override
    public void renderWithAlphaAlt(boolean ignoreAlpha)
    {
        // Performs the same unlit path as draw: slot 1 or 0 by ignoreAlpha, texture, matrices and
        // fog, then the draw call.
        if(ignoreAlpha)
            shaderProgram.bindUniform(uniforms[1]);
        else
            shaderProgram.bindUniform(uniforms[0]);
        currentIndices = attributeIndices[shaderProgram.getPassIndex(1288210238)];
        shaderProgram.useProgram();
        shaderProgram.setSampler(currentIndices[2], 0, texture, 1487673282);
        shaderProgram.setMatrix(currentIndices[4], modelMatrix, (byte)52);
        shaderProgram.setTexCoordMatrix(currentIndices[5], transform, -2048030569);
        shaderProgram.setVector4(currentIndices[7], waterPlane.x, waterPlane.y, waterPlane.z, waterPlane.w, -1462001554);
        shaderProgram.setVector3(currentIndices[8], waterColor.x, waterColor.y, waterColor.z, 560026753);
        shaderProgram.setVector4(currentIndices[9], fogPlane.x, fogPlane.y, fogPlane.z, fogPlane.w, -1973984717);
        shaderProgram.setVector3(currentIndices[10], fogColor.x, fogColor.y, fogColor.z, 560026753);
        context.drawElements(FlagType.MODEL, minIndex, indexRange, firstIndex, triangleCount);
    }

    /**
     * Uploads the values every lit technique shares into the current row, then issues the draw.
     * The second argument is not read. It depends on currentIndices, so the caller must first bind
     * a technique, set currentIndices from the reported pass index and call useProgram, in that
     * order.
     */
    void applyLightingUniforms(int pointLights, int unused)
    {
        // The diffuse texture is always on unit 0, which leaves unit 1 for the environment
        // sampler.
        shaderProgram.setSampler(currentIndices[2], 0, texture, 1080388276);
        shaderProgram.setMatrix(currentIndices[4], modelMatrix, (byte)90);
        shaderProgram.setTexCoordMatrix(currentIndices[5], transform, -2107602108);
        shaderProgram.setVector4(currentIndices[7], waterPlane.x, waterPlane.y, waterPlane.z, waterPlane.w, -228167649);
        shaderProgram.setVector3(currentIndices[8], waterColor.x, waterColor.y, waterColor.z, 560026753);
        shaderProgram.setVector4(currentIndices[9], fogPlane.x, fogPlane.y, fogPlane.z, fogPlane.w, -1300707950);
        shaderProgram.setVector3(currentIndices[10], fogColor.x, fogColor.y, fogColor.z, 560026753);
        shaderProgram.setVector3Value(currentIndices[11], sunDirection, -1998207509);
        shaderProgram.setVector3Value(currentIndices[12], sunColor, -1628371068);
        shaderProgram.setVector3Value(currentIndices[13], backLightColor, -17052251);
        shaderProgram.setVector3Value(currentIndices[14], ambientColor, -289073743);
        // The point light arrays are sent only when there is at least one light. Each light takes
        // four floats, so pointLights = 3 sends the first 12 values of pointLightPosRadiusSq and
        // of pointLightDiffuseColour. With 0 lights neither array is sent.
        if(pointLights > 0)
        {
            shaderProgram.setFloatArray(currentIndices[1], pointLightPosRadiusSq, pointLights * 4, -1431614119);
            shaderProgram.setFloatArray(currentIndices[0], pointLightDiffuseColour, pointLights * 4, -784542790);
        }
        context.drawElements(FlagType.MODEL, minIndex, indexRange, firstIndex, triangleCount);
    }

    /**
     * Performs the same uploads and draw as applyLightingUniforms and has the same requirement
     * that currentIndices and the bound technique are already set.
     */
    void applyCommonUniforms(int pointLights)
    {
        shaderProgram.setSampler(currentIndices[2], 0, texture, -202101317);
        shaderProgram.setMatrix(currentIndices[4], modelMatrix, (byte)14);
        shaderProgram.setTexCoordMatrix(currentIndices[5], transform, -1660000425);
        shaderProgram.setVector4(currentIndices[7], waterPlane.x, waterPlane.y, waterPlane.z, waterPlane.w, 373172343);
        shaderProgram.setVector3(currentIndices[8], waterColor.x, waterColor.y, waterColor.z, 560026753);
        shaderProgram.setVector4(currentIndices[9], fogPlane.x, fogPlane.y, fogPlane.z, fogPlane.w, -1617629686);
        shaderProgram.setVector3(currentIndices[10], fogColor.x, fogColor.y, fogColor.z, 560026753);
        shaderProgram.setVector3Value(currentIndices[11], sunDirection, 92828872);
        shaderProgram.setVector3Value(currentIndices[12], sunColor, -1846605214);
        shaderProgram.setVector3Value(currentIndices[13], backLightColor, 1087190100);
        shaderProgram.setVector3Value(currentIndices[14], ambientColor, 753499350);
        if(pointLights > 0)
        {
            shaderProgram.setFloatArray(currentIndices[1], pointLightPosRadiusSq, pointLights * 4, -1081814209);
            shaderProgram.setFloatArray(currentIndices[0], pointLightDiffuseColour, pointLights * 4, -1807084595);
        }
        context.drawElements(FlagType.MODEL, minIndex, indexRange, firstIndex, triangleCount);
    }

    /**
     * Performs the same uploads and draw as applyLightingUniforms and has the same requirement
     * that currentIndices and the bound technique are already set.
     */
    void applyBaseUniforms(int pointLights)
    {
        shaderProgram.setSampler(currentIndices[2], 0, texture, 1051149451);
        shaderProgram.setMatrix(currentIndices[4], modelMatrix, (byte)-46);
        shaderProgram.setTexCoordMatrix(currentIndices[5], transform, -1864405305);
        shaderProgram.setVector4(currentIndices[7], waterPlane.x, waterPlane.y, waterPlane.z, waterPlane.w, 279376201);
        shaderProgram.setVector3(currentIndices[8], waterColor.x, waterColor.y, waterColor.z, 560026753);
        shaderProgram.setVector4(currentIndices[9], fogPlane.x, fogPlane.y, fogPlane.z, fogPlane.w, 772334097);
        shaderProgram.setVector3(currentIndices[10], fogColor.x, fogColor.y, fogColor.z, 560026753);
        shaderProgram.setVector3Value(currentIndices[11], sunDirection, -246383575);
        shaderProgram.setVector3Value(currentIndices[12], sunColor, -159575919);
        shaderProgram.setVector3Value(currentIndices[13], backLightColor, 1433837593);
        shaderProgram.setVector3Value(currentIndices[14], ambientColor, -558083851);
        if(pointLights > 0)
        {
            shaderProgram.setFloatArray(currentIndices[1], pointLightPosRadiusSq, pointLights * 4, -1217009684);
            shaderProgram.setFloatArray(currentIndices[0], pointLightDiffuseColour, pointLights * 4, -380862959);
        }
        context.drawElements(FlagType.MODEL, minIndex, indexRange, firstIndex, triangleCount);
    }

    /**
     * Allocates the matrix, the location table and the technique slots before loading, because
     * loadModelShaders writes into all three. A ShaderException from loading aborts construction.
     */
    public ModelMode(HardwareRenderer context)
        throws ShaderException
    {
        super(context);
        modelMatrix = new Matrix4();
        // 19 rows, one per technique slot, and 17 columns, one per named parameter in the loaders'
        // column layout.
        attributeIndices = new int[19][17];
        uniforms = new ShaderUniform[19];
        loadModelShaders((byte)1);
    }

    static final int uniformSlotSixteen = 16;
    /**
     * These technique slot numbers match the loaders: unlit 0, unlit ignoring alpha 1, standard,
     * specular and environment mapped bases at 2, 7 and 12, and underwater ground at 17.
     */
    static final int unlitShaderIndex = 0;
    static final int unlitIgnoreAlphaShaderIndex = 1;
    static final int standardShaderBaseIndex = 2;
    static final int specularShaderBaseIndex = 7;
    static final int environmentMappingShaderBaseIndex = 12;
    static final int underwaterGroundShaderIndex = 17;
    static final int underwaterGroundSpecularShaderIndex = 17;
    /**
     * The "Model" program set by the loaders. Every draw method binds, activates and uploads
     * through it.
     */
    ShaderProgram shaderProgram;
    static final int diffuseSamplerIndex = 4;
    static final int environmentSamplerIndex = 3;
    static final int pointLightUniformNine = 9;
    static final int texCoordUniformIndex = 5;
    static final int heightFogUniformIndex = 8;
    static final int distanceFogUniformIndex = 10;
    static final int sunUniformIndex = 11;
    static final int antiSunUniformIndex = 13;
    static final int ambientUniformIndex = 14;
    static final int eyePosUniformIndex = 6;
    static final int wvpUniformIndex = 15;
    static final int standardAlternateIndex = 2;
    static final int unlitIgnoreAlphaAlternateIndex = 1;
    static final int unlitAlternateIndex = 0;
    static final int specularPointLightIndex = 7;
    static final int specularBaseIndex = 12;
    /**
     * The transform combined with the view matrix by the four setters. Every draw path reads it
     * for column 4.
     */
    Matrix4 modelMatrix;
    /**
     * Matches the 19 technique slots and the row count of attributeIndices.
     */
    static final int shaderPassCount = 19;
    /**
     * Parameter locations, with rows by technique slot and columns by parameter as laid out in the
     * loaders.
     */
    int attributeIndices[][];
    /**
     * The 19 technique handles in the fixed slot layout, bound by each draw entry point before it
     * selects its row.
     */
    ShaderUniform uniforms[];
    static final int underwaterShaderCount = 18;
    /**
     * The row for the most recently bound technique. Each draw entry point sets it and the upload
     * helpers read it, so it only matches the bound technique between a bind and the draw that
     * follows.
     */
    int currentIndices[];
    public static CacheIndex shaderCacheIndex;

}
