/**
 * Installs the chat text codec once the loading stages have read the "huffman" file.
 */
public class TextCompression {

   static void setHuffman(Huffman huffman, int unused) {
      BufferStringUtils.setStringCodec(huffman);
   }
}
