/*
 * Holds a mutable title and body pair with no JSON mapping.
 */
package com.torvavan.common.model.messaging

data class QuickMessage(
    var title: String,
    var body: String
)
