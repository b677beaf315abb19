/*
 * Picks a display token for each character of a formula from the context's entry table, replacing
 * the previous token with one of its alternate forms depending on its neighbours. Entries at level
 * 0 take their plain token and are stepped over when looking back. For a final layout, the chosen
 * tokens are copied, and runs of positions matching the text direction are written back in reverse
 * order; right-to-left output then swaps opening and closing parentheses.
 */
package unnamed;

final class FormulaLayout {

    public static void layoutFormula(FormulaContext context, char[] chars,
            FormulaToken[] tokens, FormulaSlot[] slots,
            FormulaSlot[] resultSlots, boolean rightToLeft, boolean finalLayout) {
        FormulaEntry prev = null;
        FormulaEntry prevPrev = null;
        // Distance back to the last entry above level 0; for example, chars A, x at level 0, then
        // B gives 2 at B, so tokens[0] is rewritten.
        int skipped = 1;

        // The loop runs over tokens, so chars must be at least as long as tokens.
        for (int i = 0; i < tokens.length; i++) {
            FormulaEntry entry;

            if ((entry = (FormulaEntry) context.entries.get(new Character(chars[i])))
                    != null) {
                if (i == 0 || entry.level == 0) {
                    tokens[i] = entry.token;
                } else {
                    // The previous token is replaced only when the current entry has an upper or
                    // fallback form.
                    if (prev != null && ((entry.upper != null) || (entry.fallback != null))) {
                        // A fallback form is used for the previous token when the one before it
                        // also has a lower or fallback form; otherwise the lower form is used if
                        // present.
                        if (i > 1 && prev != null && prev.fallback != null
                                && prevPrev != null
                                && (prevPrev.lower != null
                                || prevPrev.fallback != null)) {
                            tokens[i - skipped] = prev.fallback;
                        } else if (prev.lower != null) {
                            tokens[i - skipped] = prev.lower;
                        }

                        // The current token takes its upper form, or failing that its fallback,
                        // only when the previous entry could join; otherwise it keeps its plain
                        // token.
                        if ((prev.fallback != null) || (prev.lower != null)) {
                            if (entry.upper != null) {
                                tokens[i] = entry.upper;
                            } else {
                                tokens[i] = entry.fallback;
                            }
                        } else {
                            tokens[i] = entry.token;
                        }
                    } else {
                        tokens[i] = entry.token;
                    }
                }

                if (entry.level == 0) {
                    skipped++;
                } else {
                    skipped = 1;
                    prevPrev = prev;
                    prev = entry;
                }
            } else {
                // Characters missing from the table use the entry stored under char 1, which then
                // counts as the previous entry.
                FormulaEntry defaultEntry = (FormulaEntry) context.entries.get(
                        new Character((char) 1));
                tokens[i] = defaultEntry.token;
                prevPrev = prev;
                prev = defaultEntry;
            }
        }

        if (finalLayout) {
            // layoutRange reads from this unchanged copy while writing into tokens, so a reversed
            // run never reads a slot it has already overwritten.
            FormulaToken[] original = new FormulaToken[tokens.length];
            System.arraycopy(tokens, 0, original, 0, tokens.length);

            int i;

            if (rightToLeft) {
                // Direction 1 reverses right-to-left runs, and direction 2 (used for
                // left-to-right) reverses runs of category 2.
                layoutRange(context, original, tokens, slots, resultSlots, 0,
                        tokens.length, 1, -1, rightToLeft);

                // Mirror parentheses for right-to-left output
                for (i = 0; i < tokens.length; i++) {
                    // After reversal, each parenthesis is swapped for the other's token so it
                    // still faces its partner.
                    if (tokens[i].symbol == ')') {
                        tokens[i] =
                                ((FormulaEntry) context.entries.get(new Character('('))).token;
                    } else if (tokens[i].symbol == '(') {
                        tokens[i] =
                                ((FormulaEntry) context.entries.get(new Character(')'))).token;
                    }
                }
            } else {
                layoutRange(context, original, tokens, slots, resultSlots, 0,
                        tokens.length, 2, -1, rightToLeft);
            }
        }

    }

    /**
     * Walks from 'from' to 'to' inclusive, with the extra step at 'to' closing any open run. A
     * position joins a run when its precedence has the direction bit, or has bit 4 while the last
     * strong category shares that bit, or has bit 8 while both the last and the next strong
     * categories equal the direction. A strong category is one without bits 4 and 8, and category
     * 16 never joins. Each finished run is copied reversed into last, and other positions are
     * copied straight; for example, categories 1, 1, 2 with direction 1 give B, A, C.
     */
    private static void layoutRange(FormulaContext context,
            FormulaToken[] first, FormulaToken[] last, FormulaSlot[] firstSlots,
            FormulaSlot[] lastSlots, int from, int to, int direction,
            int include, boolean rightToLeft) {
        int end = 0;
        int rtlControl = rightToLeft ? 2 : 1;
        int rangeStart = -1;

        for (int i = from; i <= to; i++) {
            int category = 0;

            if (i < to) {
                category = first[i].info.precedence;
            }

            int nextCategory = category;

            // Looks ahead for the first strong category from i onward; if there is none, the
            // current category is kept.
            for (int j = i; j < to; j++) {
                if ((first[j].info.precedence & 12) == 0) {
                    nextCategory = first[j].info.precedence;
                    break;
                }
            }

            if (i >= to
                    || category == 16
                    || !((category & direction) > 0
                    || ((category & 4) > 0) && ((rtlControl & direction) > 0)
                    || ((category & 8) > 0 && (rtlControl == direction)
                    && (nextCategory == direction))
                    )) {
                if (rangeStart >= 0) {
                    // Copy the collected run in reverse order
                    for (int k = rangeStart, v = i - 1; k < i; k++, v--) {
                        last[k] = first[v];

                        if (lastSlots != null) {
                            lastSlots[k] = firstSlots[v];
                        }
                    }

                    if (i < to) {
                        last[i] = first[i];

                        if (firstSlots != null) {
                            lastSlots[i] = firstSlots[i];
                        }
                    }
                } else if (i == to) {
                    // At the end with no open run, the tail from the last non-member onward is
                    // copied straight.
                    for (int k = end; k < to; k++) {
                        last[k] = first[k];

                        if (firstSlots != null) {
                            lastSlots[k] = firstSlots[k];
                        }
                    }
                } else {
                    last[i] = first[i];

                    if (firstSlots != null) {
                        lastSlots[i] = firstSlots[i];
                    }

                }

                rangeStart = -1;
                end = i;
            } else if (rangeStart == -1) {
                rangeStart = i;
            }

            // Updated after classifying i, so position i's own category only affects the positions
            // after it.
            if ((category & 12) == 0) {
                rtlControl = category;
            }
        }
    }
}
