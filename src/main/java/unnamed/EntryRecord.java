/*
 * Reads one 64-bit ELF program header entry at index i, using the byte order, table offset and
 * entry size from the file header.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class EntryRecord extends Elf.ProgramHeader {

    // Reads the program header entry at the given index
    public EntryRecord(ElfParser channel, Elf.Header superBlock, long i)
            throws IOException {
        super();
        // One 8-byte buffer is reused for every read; it fits the largest field read here.
        ByteBuffer nEntryBuf = ByteBuffer.allocate(8);
        nEntryBuf.order(superBlock.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Example: phoff 64, phentsize 56 and i = 2 give an entry start of 64 + 112 = 176.
        long curOffset = superBlock.phoff + i * superBlock.phentsize;
        this.type = channel.readWord(nEntryBuf, curOffset);
        this.offset = channel.readLong(nEntryBuf, curOffset + 8);
        this.vaddr = channel.readLong(nEntryBuf, curOffset + 16);
        // In the 64-bit layout p_type sits at 0, p_offset at 8, p_vaddr at 16 and p_memsz at 40;
        // flags, physical address and file size are skipped.
        this.memsz = channel.readLong(nEntryBuf, curOffset + 40);
    }
}
