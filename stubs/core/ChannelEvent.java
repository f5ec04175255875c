// Stand-in for Google Play services' Drive API (not served here; Play services is the host that
// binds the event service and sends it events): an event about a change channel.
package core;

public class ChannelEvent {
}
