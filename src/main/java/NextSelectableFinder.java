/**
 * Clears current when it is visited, then keeps the next item with an action and stops; if current
 * is never met, found stays null.
 */
public final class NextSelectableFinder implements ItemVisitor {
    private Item current;
    Item found = null;

    public NextSelectableFinder(Item cur) {
        current = cur;
    }

    public final boolean visit(Item it) {
        if (!it.hasAction()) return true;
        if (it == current) {
            current = null;
            return true;
        }
        if (current != null) return true;
        found = it;
        return false;
    }
}
