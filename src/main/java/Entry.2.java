public final class Entry {
    /**
     * Pairs a display text with a byte code.
     */
    public Entry(String text, byte code) {
        this.text = text;
        this.code = code;
    }

    public String text;
    public byte code;
}
