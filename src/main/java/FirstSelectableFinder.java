/**
 * Keeps the first item with an action and returns false to stop visiting.
 */
public final class FirstSelectableFinder implements ItemVisitor {
    Item found = null;

    public final boolean visit(Item it) {
        if (!it.hasAction()) return true;
        found = it;
        return false;
    }
}
