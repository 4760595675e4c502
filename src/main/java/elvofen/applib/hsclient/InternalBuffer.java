/*
 * A growable byte array: write appends at the current length and enlarges the backing array when
 * needed. toArray copies out only the written bytes, and reset rewinds the length without clearing
 * or shrinking the storage.
 */
package elvofen.applib.hsclient;

final class InternalBuffer
{
    private int _length = 0;
    private int _capacity;
    private byte[] _buffer = null;

    public InternalBuffer(int capacity)
    {
        _capacity = capacity;
        _buffer = new byte[capacity];
    }

    public void dispose()
    {
        _buffer = null;
    }

    public byte[] getBuffer()
    {
        return _buffer;
    }

    public int getCapacity()
    {
        return _capacity;
    }

    public int getLength()
    {
        return _length;
    }

    public void reset()
    {
        _length = 0;
    }

    public void expandCapacity(int addSize)
    {
        _capacity += addSize;

        byte[] dst = new byte[_capacity];

        if (_length > 0)
        {
            System.arraycopy(_buffer, 0, dst, 0, _length);
        }

        _buffer = dst;
    }

    public void write(byte[] buffer, int offset, int count)
    {
        if (_capacity < _length + count)
        {
            // Grows by exactly the shortfall: capacity 8, length 6 and a 5-byte write give addSize
            // 3 and a new capacity of 11, so each overflowing write reallocates and copies.
            int addSize = _length + count - _capacity;
            expandCapacity(addSize);
        }

        System.arraycopy(buffer, offset, this._buffer, this._length, count);

        _length += count;
    }

    public byte[] toArray()
    {
        byte[] dst = new byte[_length];
        System.arraycopy(this._buffer, 0, dst, 0, _length);

        return dst;
    }
}
