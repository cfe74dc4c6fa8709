"""Stand-in for the app's backend server, which can't be had here. It answers the app's two calls
from data.json beside it and from what it is sent: python3 stubs/server.py [port] (default 8080),
on 127.0.0.1 only."""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")))
PACK_BOOKINGS = []


def booking_details(form):
    if form.get("user_id") not in DATA["users"]:
        return {"status": 401, "message": "Unknown user"}
    for booking in DATA["bookings"]:
        if booking["user_id"] == form["user_id"] and booking["booking_id"] == form.get("booking_id"):
            return {"status": 200, "message": "Booking details", "data": [{"order_detail": booking["order_detail"]}]}
    return {"status": 404, "message": "No booking %s for this user" % form.get("booking_id", "")}


def confirm_healthpack_booking(form):
    for field in ("user_id", "pack_id"):
        if not form.get(field):
            return {"status": 400, "message": "%s is missing" % field}
    PACK_BOOKINGS.append(form)
    return {"status": 200, "message": "%s booked" % form.get("pack_name", "")}


CALLS = {"/booking_details": booking_details, "/confirm_healthpack_booking": confirm_healthpack_booking}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        call = CALLS.get(self.path)
        if call is None:
            self.send_error(404)
            return
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode()
        reply = json.dumps(call({k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()})).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler).serve_forever()
