// Stand-in for YACL's ControllerBuilder: the control an option is edited with. The stand-in screen edits pending
// values directly, so a controller only records how it was set up.
package dev.isxander.yacl3.api.controller;

public interface ControllerBuilder<T> {
}
