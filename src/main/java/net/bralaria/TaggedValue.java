/*
 * Pairs a payload with a count and a type code; NetworkSet.Cidr reads a string payload and takes
 * count as the prefix length.
 */
package net.bralaria;

import app.util.AppUtils;

import java.util.Locale;

public class TaggedValue {
    public final int type;
    public int count;
    public Object payload;

    public TaggedValue(final Object o, final int count, final int type) {
        this.type = type;
        this.count = count;
        this.payload = o;
    }

    @Override
    public String toString() {
        // Only type 0 gets custom text, formatting the payload as a string with the count; others
        // fall back to Object.toString.
        switch (this.type) {
            default: {
                return super.toString();
            }
            case 0:{
                return String.format(Locale.ENGLISH, AppUtils.decryptString("", ""), (String) this.payload, this.count);
            }
        }
    }
}
