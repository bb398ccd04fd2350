// Stand-in for the card view's implementation interface (androidx.cardview comes as an AAR, which Maven puts on
// no class path).
package androidx.cardview.widget;

/**
 * Empty here, unlike the card view library's interface, which declares its radius, elevation and
 * padding calls.
 */
public interface CardViewImpl {
}
