/*
 * Holds an event's title and next occurrence time for the widget.
 */
package app.widget.update

class EventInfo(val title: String, val nextEventTime: Long)
