/*
 * Declares a parameterless o_2 subclass whose type argument is FeedbackPhotoUploader.Factory.
 */
package app.di

import app.feedback.FeedbackPhotoUploader
import app.typetoken.o_2

class ChatMessageKey : o_2<FeedbackPhotoUploader.Factory>()
