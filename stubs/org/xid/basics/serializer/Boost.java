// Stand-in for the OBP explorer runtime, written for this project from the models' calls; not the real OBP.
package org.xid.basics.serializer;

import java.nio.ByteBuffer;
import java.util.Arrays;

// Writes and reads configuration values over a byte buffer
public class Boost
{
	private ByteBuffer buffer;

	public Boost() { buffer = ByteBuffer.allocate(16); }

	public Boost(byte[] bytes) { buffer = ByteBuffer.wrap(bytes); }

	private ByteBuffer room(int size)
	{
		if(buffer.remaining() < size) buffer = ByteBuffer.allocate(2 * buffer.capacity() + size).put(buffer.flip());
		return buffer;
	}

	public byte[] toByteArray() { return Arrays.copyOf(buffer.array(), buffer.position()); }

	public void writeShort(short value) { room(2).putShort(value); }

	public short readShort() { return buffer.getShort(); }

	public void writeInt(int value) { room(4).putInt(value); }

	public int readInt() { return buffer.getInt(); }

	public void writeBoolean(boolean value) { room(1).put((byte)(value ? 1 : 0)); }

	public boolean readBoolean() { return buffer.get() != 0; }
}
