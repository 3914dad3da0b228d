// Replacement for the MailChimp list API (a small working one): keeps each list's subscribers in
// this process's memory.
package rsg.mailchimp.api.lists

import rsg.mailchimp.api.MailChimpApiException

class ListMethods(apiKey: String) {
    /** Adds email to the list; throws for a missing list id, a malformed email or one already on it. */
    fun listSubscribe(listId: String?, email: String): Boolean = synchronized(subscribers) {
        if (listId.isNullOrEmpty()) throw MailChimpApiException("Invalid list id")
        if (!emailPattern.matches(email)) throw MailChimpApiException("Invalid email address: $email")
        if (!subscribers.getOrPut(listId) { HashSet() }.add(email.lowercase())) {
            throw MailChimpApiException("$email is already subscribed to list $listId")
        }
        true
    }

    companion object {
        private val subscribers = HashMap<String, MutableSet<String>>()
        private val emailPattern = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
