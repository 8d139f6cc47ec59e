package ads.net;

/**
 * The object ValueParcelCreator reads: field 1's string and field 2's int.
 */
public final class ParcelValue {
    public final String text;
    public final int number;

    public ParcelValue(String text, int number) {
        this.text = text;
        this.number = number;
    }
}
