/**
 * Never stops the visit, so found ends at the last item with an action.
 */
public final class LastSelectableFinder implements ItemVisitor {
    Item found = null;

    public final boolean visit(Item it) {
        if (it.hasAction()) {
            found = it;
        }
        return true;
    }
}
