/*
 * Marker interface that bus events are expected to implement.
 */
package com.eltetor.code.android.tool.event

interface IRxBusEvent
