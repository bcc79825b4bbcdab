// Stand-in for butterknife 7.x's ViewBinder: the interface a generated $$ViewBinder implements.
package butterknife.internal;

import butterknife.Unbinder;

public interface ViewBinder<T> {
    Unbinder bind(Finder finder, T target, Object source);
}
