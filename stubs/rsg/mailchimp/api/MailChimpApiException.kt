// Part of the MailChimp list API replacement in stubs/: the error that ListMethods throws.
package rsg.mailchimp.api

class MailChimpApiException(message: String) : Exception(message)
