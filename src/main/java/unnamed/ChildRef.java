/*
 * Mutable holder for one WidgetHandle in a package-visible field.
 */
package unnamed;

final class ChildRef {
   WidgetHandle handle;
}
