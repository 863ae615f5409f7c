/**
 * Holds one option read from an opcode stream: a kind character, an int value, an enabled flag and
 * a text. readAllFields and readFields read unsigned-byte opcodes until a 0 and pass each one to
 * readField, which reads that opcode's payload. The decodeField variants map opcodes the same way,
 * and all four isSpecial methods test whether kind is 's'.
 */
public class OptionDefinition {
    public String text;

    public int value;

    public boolean enabled = true;

    public static SoundMixer soundMixer;

    char kind;

    /**
     * Opcode 1 reads one byte as a CP1252 character into kind, 2 reads an int into value, 4 clears
     * enabled with no payload, and 5 reads a string into text. Any other opcode reads nothing.
     */
    void decodeField(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            this.kind = PairListConfig.toCp1252Char(buffer.readByte(1264057321), 1529102827);
        } else if (2 == opcode) {
            this.value = buffer.readInt_(-1020074613) * -611265569;
        } else if (opcode == 4) {
            this.enabled = false;
        } else if (opcode == 5) {
            this.text = buffer.readString((byte) -77);
        }

    }

    void readAllFields(RS2Buffer buffer, int ignored) {
        while (true) {
            // Opcode 0 ends the list, so a record is a run of opcode-and-payload pairs closed by a
            // zero byte.
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                break;
            }

            this.readField(buffer, opcode, (byte) 0);
        }

    }

    void decodeFieldAlt(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            this.kind = PairListConfig.toCp1252Char(buffer.readByte(-886708538), 475863573);
        } else if (2 == opcode) {
            this.value = buffer.readInt_(-1389446887) * -611265569;
        } else if (opcode == 4) {
            this.enabled = false;
        } else if (opcode == 5) {
            this.text = buffer.readString((byte) 50);
        }

    }

    /**
     * kind stays '\0' until opcode 1 sets it, so this returns false for a record without that
     * opcode.
     */
    public boolean isSpecial(int ignored) {
        return 's' == this.kind;
    }

    void readFields(RS2Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte(-700559597);
            if (opcode == 0) {
                break;
            }

            this.readField(buffer, opcode, (byte) 0);
        }
    }

    void readField(RS2Buffer buffer, int opcode, byte ignored) {
        if (1 == opcode) {
            this.kind = PairListConfig.toCp1252Char(buffer.readByte(1011235002), -384001555);
        } else if (2 == opcode) {
            this.value = buffer.readInt_(-1951114400) * -611265569;
        } else if (opcode == 4) {
            this.enabled = false;
        } else if (opcode == 5) {
            this.text = buffer.readString((byte) -105);
        }
    }

    void decodeFieldCopy(RS2Buffer buffer, int opcode) {
        if (1 == opcode) {
            this.kind = PairListConfig.toCp1252Char(buffer.readByte(889005), 677597351);
        } else if (2 == opcode) {
            this.value = buffer.readInt_(1112863577) * -611265569;
        } else if (opcode == 4) {
            this.enabled = false;
        } else if (opcode == 5) {
            this.text = buffer.readString((byte) 15);
        }
    }

    public boolean isSpecialFlag() {
        return 's' == this.kind;
    }

    public boolean isSpecialState() {
        return 's' == this.kind;
    }

    public boolean isSpecialMode() {
        return 's' == this.kind;
    }
}
