// Stand-in for androidx.databinding (not served here): the types BindingMapper uses.
package androidx.databinding;

public abstract class ViewDataBinding {
}
