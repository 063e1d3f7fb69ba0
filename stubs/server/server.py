#!/usr/bin/env python3
# Stand-in for the app's real server, which cannot be had here. It was written from the
# app's own calls (httpConnect/Cons.java, services/ApiInterface.java and the Gson models in
# models/), so it answers the same paths with the same JSON shapes.
#
# Python 3 standard library only. All data comes from data.json next to this file; state
# (registered devices, sign-ups, punches, beacon settings) lives in memory and is never
# written back. Images are served from images/.
#
#   python3 stubs/server/server.py [--port N] [--host H]     (defaults 8080, 127.0.0.1)
import argparse
import datetime
import json
import os
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
IMAGES = os.path.join(HERE, "images")


class Store:
    """The data file plus everything the server learns while running."""

    def __init__(self, path):
        with open(path, encoding="utf-8") as f:
            self.data = json.load(f)
        self.lock = threading.Lock()
        self.devices = {}                       # device_id -> registered record
        self.signups = {m: list(names) for m, names in self.data.get("signups", {}).items()}
        self.punches = {}                       # (mobile, loyality_id) -> total punches
        self.beacon_users = {}                  # user_id -> bool
        self.beacon_devices = {}                # device_id -> bool

    def loyalty_by_name(self, name):
        name = (name or "").strip().lower()
        return next((l for l in self.data["loyalty"] if l["name"].lower() == name), None)

    def loyalty_by_id(self, loyality_id):
        return next((l for l in self.data["loyalty"] if l["loyality_id"] == loyality_id), None)

    def current_offers(self):
        today = datetime.date.today().isoformat()
        return [o for o in self.data["offers"] if o.get("expiry_date", "") >= today]

    def has_ordered(self, mobile, device_id):
        orders = self.data.get("orders", {})
        if device_id and orders.get(device_id):
            return True
        return bool(mobile) and any(o.get("mobile") == mobile
                                    for lst in orders.values() for o in lst)


ORDER_FIELDS = ("order_id", "order_date", "total_amount", "order_status")


def as_bool(value):
    if isinstance(value, bool):
        return value
    return str(value).strip().lower() in ("true", "1")


class Handler(BaseHTTPRequestHandler):
    store = None            # set in main()
    server_version = "TalmelorStub/1.0"

    # ----- plumbing -------------------------------------------------------------------
    def send_json(self, obj, code=200):
        body = json.dumps(obj).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def read_body(self):
        length = int(self.headers.get("Content-Length") or 0)
        return self.rfile.read(length).decode("utf-8") if length > 0 else ""

    def read_json(self):
        try:
            obj = json.loads(self.read_body() or "{}")
        except ValueError:
            return None
        return obj if isinstance(obj, dict) else None

    def route(self, method):
        parts = urlsplit(self.path)
        path = parts.path.rstrip("/") or "/"
        self.q = {k: v[0] for k, v in parse_qs(parts.query, keep_blank_values=True).items()}
        if method == "GET" and path.startswith("/images/"):
            return self.send_image(path[len("/images/"):])
        name = path[len("/api/"):].replace("/", "_")
        handler = getattr(self, method.lower() + "_" + name, None) \
            if path.startswith("/api/") and name.isidentifier() else None
        if handler is None:
            return self.send_json({"status": "0", "msg": "Not found: %s %s" % (method, path)}, 404)
        handler()

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        self.route("POST")

    def send_image(self, name):
        file = os.path.join(IMAGES, os.path.basename(name))
        if not name or os.path.basename(name) != name or not os.path.isfile(file):
            return self.send_json({"status": "0", "msg": "No such image: " + name}, 404)
        with open(file, "rb") as f:
            body = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "image/png")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    # ----- devices and users --------------------------------------------------------------
    def post_register_token(self):
        body = self.read_json()
        if body is None:
            return self.send_json({"status": "0", "msg": "Body must be a JSON object"}, 400)
        device_id = str(body.get("device_id") or "")
        if not device_id:
            return self.send_json({"status": "0", "msg": "device_id is required"})
        record = {"id": body.get("id"), "token_id": body.get("token_id"),
                  "mobile": body.get("mobile"), "device_id": device_id}
        with self.store.lock:
            replaced = device_id in self.store.devices
            self.store.devices[device_id] = record
        self.send_json({"status": "1", "msg": "Device %s %s" % (
            device_id, "updated" if replaced else "registered")})

    def get_devices(self):
        record = self.store.devices.get(self.q.get("device_id", ""))
        if record is None:
            return self.send_json({"status": "0", "msg": "Unknown device"})
        self.send_json({"status": "1", "msg": "success", "data": record})

    def get_first_time_user(self):
        if self.store.has_ordered(self.q.get("mobile", ""), self.q.get("device_id", "")):
            return self.send_json({"status": "0", "msg": "Welcome back"})
        self.send_json({"status": "1", "msg": "First order offer available"})

    def get_orders(self):
        orders = self.store.data.get("orders", {}).get(self.q.get("device_id", ""), [])
        if not orders:
            return self.send_json({"status": "0", "msg": "No orders found", "data": []})
        self.send_json({"status": "1", "msg": "success",
                        "data": [{k: o.get(k) for k in ORDER_FIELDS} for o in orders]})

    # ----- beacon notification setting ------------------------------------------------------
    def get_settings(self):
        user_id, device_id = self.q.get("user_id", ""), self.q.get("device_id", "")
        if user_id:
            on = self.store.beacon_users.get(user_id, False)
        else:
            on = self.store.beacon_devices.get(device_id, False)
        self.send_json({"status": "true" if on else "false"})

    def post_beacon_setting(self):
        body = self.read_json()
        if body is None:
            return self.send_json({"status": "0", "msg": "Body must be a JSON object"}, 400)
        user_id, device_id = str(body.get("user_id") or ""), str(body.get("device_id") or "")
        if not user_id and not device_id:
            return self.send_json({"status": "0", "msg": "user_id or device_id is required"})
        on = as_bool(body.get("status", False))
        with self.store.lock:
            if user_id:
                self.store.beacon_users[user_id] = on
            else:
                self.store.beacon_devices[device_id] = on
        self.send_json({"status": "true" if on else "false", "msg": "Beacon notifications %s for %s %s" % (
            "enabled" if on else "disabled", "user" if user_id else "device", user_id or device_id)})

    # ----- loyalty, offers, sign-up, check-in -----------------------------------------------
    def get_loyalty(self):
        self.send_json({"loyalty": self.store.data["loyalty"]})

    def get_home_offers(self):
        self.send_json(self.store.current_offers())

    def post_admin_offers(self):
        # The admin panel's offer list: replaces every offer, answers the list it replaced.
        try:
            offers = json.loads(self.read_body())
        except ValueError:
            offers = None
        if not isinstance(offers, list):
            return self.send_json({"status": "0", "msg": "Body must be a JSON array"}, 400)
        with self.store.lock:
            old, self.store.data["offers"] = self.store.data["offers"], offers
        self.send_json(old)

    def get_offers(self):
        names = {n.lower() for n in self.store.signups.get(self.q.get("mobile", ""), [])}
        self.send_json([o for o in self.store.current_offers()
                        if o.get("loyalty", "").lower() in names])

    def post_signup(self):
        form = {k: v[0] for k, v in parse_qs(self.read_body(), keep_blank_values=True).items()}
        mobile, wanted = form.get("mobile_no", "").strip(), form.get("loyality_name", "").strip()
        if not mobile:
            return self.send_json({"status": "0", "msg": "A mobile number is required"})
        program = self.store.loyalty_by_name(wanted)
        if program is None:
            return self.send_json({"status": "0", "msg": "Loyalty program %s does not exist" % wanted})
        name = program["name"]
        with self.store.lock:
            mine = self.store.signups.setdefault(mobile, [])
            if name.lower() in (n.lower() for n in mine):
                return self.send_json({"status": "0", "msg": "%s is already signed up to %s" % (mobile, name)})
            mine.append(name)
        self.send_json({"status": "1", "msg": "Sign up successful for %s" % name})

    def get_check_in(self):
        q = self.q
        program = self.store.loyalty_by_id(q.get("loyaltyProgramId", ""))
        if program is None:
            return self.send_json({"status": "0", "msg": "Unknown loyalty program"})
        if q.get("username") != program["username"] or q.get("api_id") != program["api_id"]:
            return self.send_json({"status": "0", "msg": "Invalid username or api_id"})
        mobile = q.get("mobile", "").strip()
        if not mobile:
            return self.send_json({"status": "0", "msg": "A mobile number is required"})
        try:
            add = int(q.get("numOfPunches", ""))
        except ValueError:
            add = 0
        if add < 1:
            return self.send_json({"status": "0", "msg": "numOfPunches must be a positive number"})
        goal = int(program["goal"])
        with self.store.lock:
            key = (mobile, program["loyality_id"])
            total = self.store.punches[key] = self.store.punches.get(key, 0) + add
        msg = program["reachGoalMessage"] if total >= goal else \
            "You have %d punches of %d" % (total, goal)
        self.send_json({"status": "1", "punches": total, "goal": goal, "msg": msg})

    # ----- catalogue ---------------------------------------------------------------------
    def get_payment_methods(self):
        self.send_json(self.store.data["payment_methods"])

    def get_menu(self):
        self.send_json(self.store.data["menu"])

    def get_categories(self):
        self.send_json([{"category": c} for c in self.store.data["categories"]])

    def get_combos(self):
        kind = self.q.get("type")
        self.send_json([c for c in self.store.data["combos"] if kind is None or c.get("type") == kind])

    def get_locations(self):
        self.send_json(self.store.data["locations"])

    def get_businesses(self):
        self.send_json(self.store.data["businesses"])

    def get_currency(self):
        self.send_json(self.store.data["currency"])

    def get_version(self):
        self.send_json({"version": self.store.data["latest_version"]})


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the app's server.")
    ap.add_argument("--port", type=int, default=8080)
    ap.add_argument("--host", default="127.0.0.1")
    args = ap.parse_args()
    Handler.store = Store(os.path.join(HERE, "data.json"))
    httpd = ThreadingHTTPServer((args.host, args.port), Handler)
    httpd.daemon_threads = True
    print("listening on http://localhost:%d" % httpd.server_address[1], flush=True)
    try:
        httpd.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        httpd.server_close()


if __name__ == "__main__":
    main()
