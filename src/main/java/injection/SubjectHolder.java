package injection;

import java.util.Set;

import ui.i;
import ui.j_2;

final class SubjectHolder implements ij.c_2 {

    /**
     * Both subjects are created once per holder and shared by every listener that get() returns.
     */
    private final ti.c_2 addedSubject = ti.a_2.u().s();

    private final ti.c_2 removedSubject = ti.a_2.u().s();

    /**
     * Each call returns a new listener. Only e and j forward their sets, to addedSubject and
     * removedSubject. The other callbacks do nothing.
     */
    @Override
    public j_2 get() {
        return new j_2() {
            @Override
            public void e(Set set) {
                addedSubject.c(set);
            }
            @Override
            public void n(i i) {

            }
            @Override
            public void r(Set set) {

            }
            @Override
            public void j(Set set) {
                removedSubject.c(set);
            }
            @Override
            public void s(i i) {

            }
            @Override
            public void t(Set set) {

            }
        };
    }

}
