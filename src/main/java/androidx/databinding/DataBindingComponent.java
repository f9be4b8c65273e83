package androidx.databinding;

/**
 * The interface the data-binding compiler generates for each app: it lists the binding adapters
 * that are instance methods. All of this app's adapters are static
 * (BindingAdaptersKt), so it has no members.
 */
public interface DataBindingComponent {
}
