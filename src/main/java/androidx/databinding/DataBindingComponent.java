package androidx.databinding;

/**
 * Stand-in for the class the data-binding compiler generates for each app: it would list the
 * binding adapters that are instance methods. All of this app's adapters are static
 * (BindingAdaptersKt), so it has no members.
 */
public interface DataBindingComponent {
}
