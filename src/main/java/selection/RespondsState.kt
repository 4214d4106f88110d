/*
 * Observable state holding the sorted list items for the responds screen.
 */
package selection

import app.belsaria.RespondsContract

interface RespondsState {
    var responds: List<RespondsContract.ListItem>
}
