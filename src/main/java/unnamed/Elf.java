package unnamed;

/**
 * Parts of an ELF file read by the ELF reader: the file header and the program header entries.
 */
public class Elf {
    /** The file header fields that locate the program header table. */
    public static class Header {
        /**
         * Byte order of all multi-byte fields; set the ByteBuffer to match before reading.
         */
        public boolean bigEndian;
        /** File offset of the program header table. */
        public long phoff;
        /** Size of one program header entry. */
        public int phentsize;
        /** Number of program header entries. */
        public int phnum;
    }

    /** One program header table entry. */
    public static class ProgramHeader {
        /**
         * Unsigned 32-bit values sit in longs so they never read as negative.
         */
        public long type;
        public long offset;
        public long vaddr;
        public long memsz;
    }
}
