/**
 * Item visitor interface.
 *
 */
public interface ItemVisitor {
    /**
     * The result is what accept returns for the visited item.
     */
    public boolean visit(Item item);
}
