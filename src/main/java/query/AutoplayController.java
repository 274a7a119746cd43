package query;

import java.util.Collection;

/** What a CollectionFactory's provider gives: the items that a new collection starts with. */
public interface AutoplayController {
    void collectInto(Collection collection);
}
