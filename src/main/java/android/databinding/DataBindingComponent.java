package android.databinding;

/**
 * The data-binding compiler generates this interface into each app; DataBindingUtil and the
 * binding classes name it. No binding adapter of this app is an instance method, so it has no
 * members.
 */
public interface DataBindingComponent {
}
