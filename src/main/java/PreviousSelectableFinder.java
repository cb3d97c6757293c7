/**
 * Stops on reaching current, leaving found at the last item with an action before it, or null if
 * there is none.
 */
public final class PreviousSelectableFinder implements ItemVisitor {
    private Item current;
    Item found = null;

    public PreviousSelectableFinder(Item cur) {
        current = cur;
    }

    public final boolean visit(Item it) {
        if (!it.hasAction()) return true;
        if (it == current) return false;
        found = it;
        return true;
    }
}
