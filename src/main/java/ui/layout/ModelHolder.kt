/*
 * An open, mutable holder that pairs a Summary model, initially a fresh Summary(), with an
 * expanded flag.
 */
package ui.layout

import app.model2.Summary

open class ModelHolder {
    var model: Summary = Summary()
    var expanded: Boolean = false
}
