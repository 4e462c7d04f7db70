package unnamed;

import java.util.List;

/**
 * Word ids loaded after the word detail pager was opened; null asks the list for more.
 */
public class RefreshEvent {
    private final List<Integer> idList;

    public RefreshEvent(List<Integer> idList) {
        this.idList = idList;
    }

    public List<Integer> getIdList() {
        return idList;
    }
}
