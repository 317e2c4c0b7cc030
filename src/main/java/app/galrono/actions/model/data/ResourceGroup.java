package app.galrono.actions.model.data;

/**
 * One list of video tiles. bounds holds drawable ids; element 0 stands for "none".
 */
public class ResourceGroup {
    public int[] bounds;

    public ResourceGroup(int[] bounds) {
        this.bounds = bounds;
    }
}
