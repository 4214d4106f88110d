// Stand-in for a class of the swipe-menu library that the project's listener interfaces (ui.listener) name only
// by its coded name; nothing in the project calls a member of it.
package com.tubb.smrv;

public class c_2 {
}
