// Stand-in for the courses server (a small working replacement): serves the catalogue in
// stubs/courses.json at /courses on this machine.
package coursesserver

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

object CoursesServer {
    /** Starts the server on a free loopback port and returns the URL of its courses. */
    fun start(): String {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/courses") { exchange ->
            val body = File("stubs/courses.json").readBytes()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        server.start()
        return "http://localhost:${server.address.port}/courses"
    }
}
