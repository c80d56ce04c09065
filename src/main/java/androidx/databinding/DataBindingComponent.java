// Written in the form the data binding compiler generates.
package androidx.databinding;

/**
 * Declares no methods; the bindings here only pass it on to their base class.
 */
public interface DataBindingComponent {
}
