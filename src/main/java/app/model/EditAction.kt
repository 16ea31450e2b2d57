/*
 * Names add and delete edit actions with integer codes 1 and 2.
 */
package app.model

enum class EditAction constructor(var value: Int) {
    add (1),
    delete (2);

    companion object {

    }
}
