/**
 * A shader program as its toolkit loads it: the program's name, the definitions of its primary
 * and secondary parameters, and the descriptors of its techniques, in the order the program
 * keeps them.
 */
public class ShaderDefinition {
   String name;
   DefinitionData[] primaryDefinitions;
   DefinitionData[] secondaryDefinitions;
   ShaderDescriptor[] uniformDescriptors;

   ShaderDefinition(String name, DefinitionData[] primaryDefinitions, DefinitionData[] secondaryDefinitions, ShaderDescriptor[] uniformDescriptors) {
      this.name = name;
      this.primaryDefinitions = primaryDefinitions;
      this.secondaryDefinitions = secondaryDefinitions;
      this.uniformDescriptors = uniformDescriptors;
   }
}
