package unnamed

/**
 * Grows a ShortArray while appending, and position starts after the initial buffer's contents.
 */
internal class ShortArrayBuilder(
    private var buffer: ShortArray
) : PrimitiveArrayBuilder<ShortArray>() {

    override var position: Int = buffer.size
        private set

    init {
        ensureCapacity(10)
    }


    internal fun append(element: Short) {
        ensureCapacity()
        buffer[position++] = element
    }

    override fun build(): ShortArray = buffer.copyOf(position)

    internal override fun ensureCapacity(index: Int) {
        if (buffer.size < index) {
            // Growth at least doubles, so a 10-slot buffer that needs 11 slots becomes 20.
            buffer = buffer.copyOf(kotlin.math.max(index, 2 * buffer.size))
        }
    }
}
