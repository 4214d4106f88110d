package app.di

import app.typetoken.o_2
import app.offers.list.TaskTab2

/**
 * Type key for TaskTab2, distinct from every other key class here.
 */
class ErrorKey : o_2<TaskTab2>()
