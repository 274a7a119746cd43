/*
 * Supplies transaction listeners that publish entity sets onto two subjects. Every listener from
 * one holder shares these subjects. A subscriber sees only sets emitted after it subscribes,
 * because PublishSubject does not replay.
 */
package injection;

import java.util.Set;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import io.requery.TransactionIsolation;
import io.requery.TransactionListener;

import io.requery.util.function.Supplier;

final class SubjectHolder implements Supplier {

    /**
     * toSerialized makes concurrent onNext calls from different listeners reach subscribers one at
     * a time.
     */
    private final Subject addedSubject = PublishSubject.create().toSerialized();

    private final Subject removedSubject = PublishSubject.create().toSerialized();

    /**
     * Each call returns a new listener. Only afterCommit and afterRollback forward their sets, to addedSubject and
     * removedSubject. The other callbacks do nothing.
     */
    @Override
    public TransactionListener get() {
        return new TransactionListener() {
            @Override
            public void afterCommit(Set set) {
                addedSubject.onNext(set);
            }
            @Override
            public void beforeBegin(TransactionIsolation i) {

            }
            @Override
            public void beforeCommit(Set set) {

            }
            @Override
            public void afterRollback(Set set) {
                removedSubject.onNext(set);
            }
            @Override
            public void afterBegin(TransactionIsolation i) {

            }
            @Override
            public void beforeRollback(Set set) {

            }
        };
    }

}
