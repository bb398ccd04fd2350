// Stand-in for appcompat's interface of a view that gives a hint to the text field inside it.
package androidx.appcompat.widget;

public interface WithHint {
    CharSequence getHint();
}
