package id.quadanix.btsjiminhd.service

import h.a.s.b_2
import p.a.a_2

class ErrorLogger<T> : b_2<T> {
  override fun a(t: T) {
    // This consumer expects Throwables only, and any other T fails the cast.
    a_2.d.d(t as Throwable)
  }
}
