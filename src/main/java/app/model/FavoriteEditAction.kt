/*
 * Gives each favorite edit action an integer code: add is 1, delete is 2.
 */
package app.model

enum class FavoriteEditAction(var value: Int) {
    add(value = 1),
    delete(value = 2);

    companion object EditActionLookup {

    }
}
