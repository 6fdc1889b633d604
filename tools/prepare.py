#!/usr/bin/env python3
"""Build step that pom.xml runs before compiling (phase generate-sources).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test}
   and puts their classes on the class paths (target/classes, target/test-classes, emptied of
   earlier build output each time).
2. Compiles the resources with Debian's aapt v1: the app's res and every AAR's res
   (fixed for aapt v1), against framework-res.apk plus a supplement of the newer
   framework resources that android-all declares; writes R for the app and for
   every library package, target/resources.ap_ and Robolectric's test_config.properties.
3. Writes BuildConfig with the settings passed as -Dkey=value arguments.
4. Stages the sources: src/main/java less the files named in tools/left-out.txt.
5. Generates a ViewBinding class for each layout, in the package its callers import.

Usage: prepare.py <project dir> key=value...
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.abspath(sys.argv[1])
SETTINGS = dict(a.split("=", 1) for a in sys.argv[2:])
T = os.path.join(ROOT, "target")
APP_PACKAGE = "com.torvavan.greenacres"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
GEN = os.path.join(T, "generated-sources", "r")
STAGE = os.path.join(T, "app-src")


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode != 0:
        sys.stderr.write("".join(l for l in (r.stdout + r.stderr).splitlines(True) if not re.search(r"entry count|entryCount|Package not found for resource", l)))
        sys.exit("failed: " + " ".join(cmd[:3]))
    return r.stdout


# 1. AARs ------------------------------------------------------------------
def unpack_aars():
    aars = []
    for scope, out in (("main", "classes"), ("test", "test-classes")):
        dest_classes = os.path.join(T, "aar-" + out)
        os.makedirs(dest_classes, exist_ok=True)
        for aar in sorted(glob.glob(os.path.join(T, "aars", scope, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            d = os.path.join(T, "aar", name)
            stamp = os.path.join(d, ".unpacked-" + out)
            if not os.path.exists(stamp):
                shutil.rmtree(d, ignore_errors=True)
                zipfile.ZipFile(aar).extractall(d)
                for jar in [os.path.join(d, "classes.jar")] + glob.glob(os.path.join(d, "libs", "*.jar")):
                    if not os.path.exists(jar):
                        continue
                    with zipfile.ZipFile(jar) as z:
                        for n in z.namelist():
                            if n.endswith("/") or n in ("META-INF/MANIFEST.MF", "module-info.class") \
                                    or n.endswith("/module-info.class") or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", n):
                                continue
                            z.extract(n, dest_classes)
                open(stamp, "w").close()
            aars.append((scope, d))
        # A fresh class output each build, with the library classes linked in: classes of files
        # that are now left out must not stay behind and satisfy the compiler.
        shutil.rmtree(os.path.join(T, out), ignore_errors=True)
        shutil.copytree(dest_classes, os.path.join(T, out), copy_function=os.link)
    return aars


# 2. Resources ---------------------------------------------------------------
def supplement():
    """Package 'android' declaring the public framework resources that API 29's framework-res lacks."""
    apk = os.path.join(T, "android-supplement.apk")
    if os.path.exists(apk):
        return apk
    have = set()
    for m in re.finditer(r"resource 0x\w+ android:(\w+)/(\S+?):", run(["aapt", "dump", "resources", FRAMEWORK])):
        have.add((m.group(1), m.group(2)))
    jar = glob.glob(os.path.expanduser("~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/*.jar"))[0]
    kinds = ["attr", "color", "dimen", "string", "integer", "bool", "id", "drawable"]
    out = run(["javap", "-constants", "-cp", jar] + ["android.R$" + k for k in kinds])
    values, public, kind = [], [], None
    for line in out.splitlines():
        m = re.match(r"public final class android\.R\$(\w+)", line)
        if m:
            kind = m.group(1)
        m = re.search(r"public static final int (\w+) = (-?\d+);", line)
        if not m or (kind, m.group(1)) in have:
            continue
        name, rid = m.group(1), int(m.group(2)) & 0xffffffff
        public.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, rid))
        values.append({
            "attr": '<attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>',
            "color": '<color name="%s">#00000000</color>', "dimen": '<dimen name="%s">0dp</dimen>',
            "string": '<string name="%s"></string>', "integer": '<integer name="%s">0</integer>',
            "bool": '<bool name="%s">false</bool>', "id": '<item type="id" name="%s"/>',
            "drawable": '<drawable name="%s">#00000000</drawable>'}[kind] % name)
    d = os.path.join(T, "android-supplement")
    os.makedirs(os.path.join(d, "res", "values"), exist_ok=True)
    with open(os.path.join(d, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(d, "res", "values", "values.xml"), "w") as f:
        f.write("<resources>\n%s\n%s\n</resources>\n" % ("\n".join(values), "\n".join(public)))
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"),
         "-S", os.path.join(d, "res"), "-F", apk])
    return apk


ATTR = re.compile(r"<attr\s+(?:name=\"((?!android:)[^\"]+)\"\s+format=\"([^\"]+)\"|format=\"([^\"]+)\"\s+name=\"((?!android:)[^\"]+)\")")


def fix_res(src, dst, macros, formats):
    """Copy a res folder, rewriting what aapt2 accepts and aapt v1 does not."""
    shutil.rmtree(dst, ignore_errors=True)
    for dirpath, _, files in os.walk(src):
        rel = os.path.relpath(dirpath, src)
        os.makedirs(os.path.join(dst, rel), exist_ok=True)
        for fn in files:
            s, o = os.path.join(dirpath, fn), os.path.join(dst, rel, fn)
            if not fn.endswith(".xml"):
                shutil.copyfile(s, o)
                continue
            text = open(s, encoding="utf-8").read()
            if os.path.basename(rel).startswith("values"):
                text = re.sub(r"<id\s+name=\"([^\"]+)\"\s*(/>|>\s*</id>)", r'<item type="id" name="\1"/>', text)
                text = re.sub(r"<attr\s+format=\"[^\"]*\"\s+name=\"(android:[^\"]+)\"", r'<attr name="\1"', text)
                text = re.sub(r"<attr\s+name=\"(android:[^\"]+)\"\s+format=\"[^\"]*\"", r'<attr name="\1"', text)
                text = re.sub(r"<dimen\s+name=\"([^\"]+)\">([^<]*%)</dimen>",
                              r'<item type="dimen" name="\1" format="fraction">\2</item>', text)
                text = ATTR.sub(lambda m: '<attr name="%s" format="%s"' % (
                    m.group(1) or m.group(4), "|".join(sorted(formats[m.group(1) or m.group(4)]))), text)
                text = re.sub(r"\s*<macro\s+name=\"[^\"]+\">[^<]*</macro>", "", text)
            else:
                text = re.sub(r"\"@id/", '"@+id/', text)
            text = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            open(o, "w", encoding="utf-8").write(text)


def manifest_package(path):
    m = re.search(r'package="([^"]+)"', open(path, encoding="utf-8").read())
    return m.group(1) if m else None


def compile_resources(aars):
    lib_res, packages, macros, formats = [], [], {}, {}
    app_src = os.path.join(ROOT, "src", "main", "res")
    for f in [f for _, d in aars for f in glob.glob(os.path.join(d, "res", "values*", "*.xml"))] + \
            glob.glob(os.path.join(app_src, "values*", "*.xml")):
        text = open(f, encoding="utf-8").read()
        for m in re.finditer(r"<macro\s+name=\"([^\"]+)\">([^<]*)</macro>", text):
            macros[m.group(1)] = m.group(2).strip()
        for m in ATTR.finditer(text):
            formats.setdefault(m.group(1) or m.group(4), set()).update((m.group(2) or m.group(3)).split("|"))
    for scope, d in aars:
        if scope != "main":
            continue
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(d, "res-fixed")
            if not os.path.exists(os.path.join(d, ".res-fixed")):
                fix_res(res, fixed, macros, formats)
                open(os.path.join(d, ".res-fixed"), "w").close()
            lib_res.append(fixed)
        rtxt = os.path.join(d, "R.txt")
        pkg = manifest_package(os.path.join(d, "AndroidManifest.xml"))
        if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0 and pkg not in packages:
            packages.append(pkg)
    app_res = os.path.join(T, "res-app")
    fix_res(app_src, app_res, macros, formats)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-S", app_res]
    for r in lib_res:
        cmd += ["-S", r]
    # the app's assets and the libraries' (e.g. the phone number metadata) in one folder
    assets = os.path.join(T, "assets-merged")
    shutil.rmtree(assets, ignore_errors=True)
    for src in [os.path.join(d, "assets") for scope, d in aars if scope == "main"] + [
            os.path.join(ROOT, "src", "main", "assets")]:
        if os.path.isdir(src):
            shutil.copytree(src, assets, dirs_exist_ok=True)
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-I", supplement(), "-J", GEN, "--extra-packages", ":".join(packages),
            "-F", os.path.join(T, "resources.ap_")]
    run(cmd)
    cfg = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n" % (
            os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), os.path.join(T, "resources.ap_"), APP_PACKAGE))
    return app_res


# 3. BuildConfig -------------------------------------------------------------
def build_config():
    d = os.path.join(GEN, *APP_PACKAGE.split("."))
    os.makedirs(d, exist_ok=True)
    # a release build: its phone sign-in sends the number typed (a debug one signs a fixed test number in)
    fields = ["    public static final boolean DEBUG = false;",
              '    public static final String APPLICATION_ID = "%s";' % APP_PACKAGE,
              '    public static final String FLAVOR = "greenacres";',
              '    public static final String GAP_API_KEY = "";']
    for key, value in sorted(SETTINGS.items()):
        fields.append('    public static final String %s = "%s";' % (key, value))
    with open(os.path.join(d, "BuildConfig.java"), "w") as f:
        f.write("package %s;\n\n/** Generated by tools/prepare.py. */\npublic final class BuildConfig {\n%s\n}\n"
                % (APP_PACKAGE, "\n".join(fields)))


# 4. Sources -------------------------------------------------------------------
def stage_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    left_out = set()
    for line in open(os.path.join(ROOT, "tools", "left-out.txt"), encoding="utf-8"):
        line = line.strip()
        if line and not line.startswith("#"):
            left_out.add(line)
    shutil.rmtree(STAGE, ignore_errors=True)
    for dirpath, _, files in os.walk(src):
        for fn in files:
            rel = os.path.relpath(os.path.join(dirpath, fn), src)
            if rel in left_out:
                continue
            os.makedirs(os.path.join(STAGE, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(dirpath, fn), os.path.join(STAGE, rel))


# 5. ViewBinding ---------------------------------------------------------------
ANDROID_NS = "{http://schemas.android.com/apk/res/android}"


def camel(name, upper):
    parts = [p for p in re.split(r"_+", name) if p]
    s = "".join(p[:1].upper() + p[1:] for p in parts)
    return s if upper else s[:1].lower() + s[1:]


def view_class(tag):
    if "." in tag:
        # a view class that is not in the build yet (a left-out file) binds as a plain View
        path = tag.replace(".", "/")
        known = [os.path.join(STAGE, path + ".kt"), os.path.join(STAGE, path + ".java"),
                 os.path.join(ROOT, "stubs", "sdk", path + ".kt"), os.path.join(ROOT, "stubs", "sdk", path + ".java"),
                 os.path.join(T, "classes", path + ".class")]
        return tag if tag.startswith("android.") or any(map(os.path.exists, known)) else "android.view.View"
    if tag in ("View", "ViewStub", "SurfaceView", "TextureView"):
        return "android.view." + tag
    if tag == "WebView":
        return "android.webkit.WebView"
    return "android.widget." + tag


def parse_layout(path):
    import xml.etree.ElementTree as ET
    root = ET.parse(path).getroot()
    if root.get("{http://schemas.android.com/tools}viewBindingIgnore") == "true":
        return None
    views = {}

    def walk(e):
        rid = e.get(ANDROID_NS + "id")
        if rid and rid.startswith("@+id/") or rid and rid.startswith("@id/"):
            name = rid.split("/", 1)[1]
            if e.tag == "include":
                views[name] = ("include", e.get("layout", "").split("/", 1)[-1])
            elif e.tag not in ("merge", "requestFocus", "tag"):
                views.setdefault(name, ("view", view_class(e.get("class") if e.tag == "view" else e.tag)))
        for c in e:
            walk(c)
    walk(root)
    root_type = "android.view.View" if root.tag in ("merge", "include") else view_class(root.tag)
    root_id = root.get(ANDROID_NS + "id", "").split("/", 1)[-1] if root.get(ANDROID_NS + "id") else None
    return root_type, views, root_id, root.tag == "merge"


def generate_bindings(app_res):
    layouts = {}
    for f in glob.glob(os.path.join(app_res, "layout*", "*.xml")):
        parsed = parse_layout(f)
        if parsed:
            layouts.setdefault(os.path.basename(f)[:-4], []).append(parsed)
    imports, declared = {}, set()
    for dirpath, _, files in os.walk(STAGE):
        for fn in files:
            text = open(os.path.join(dirpath, fn), encoding="utf-8", errors="replace").read()
            for m in re.finditer(r"^import\s+([\w.]+)\.(\w+Binding)\b", text, re.M):
                imports.setdefault(m.group(2), set()).add(m.group(1))
            pkg = re.search(r"^package\s+([\w.]+)", text, re.M)
            for m in re.finditer(r"\b(?:class|interface|object)\s+(\w+Binding)\b", text):
                declared.add(((pkg.group(1) if pkg else ""), m.group(1)))
    for layout, variants in sorted(layouts.items()):
        cls = camel(layout, True) + "Binding"
        pkgs = sorted(imports.get(cls, [])) or [APP_PACKAGE + ".databinding"]
        if len(pkgs) > 1:
            print("warning: %s is imported from %s; generated in %s" % (cls, pkgs, pkgs[0]))
        pkg = pkgs[0]
        if (pkg, cls) in declared:
            continue
        root_type = variants[0][0] if all(v[0] == variants[0][0] for v in variants) else "android.view.View"
        merge = variants[0][3]
        names = []
        for v in variants:
            for n in v[1]:
                if n not in names:
                    names.append(n)
        fields, binds = [], []
        for n in names:
            kinds = [v[1].get(n) for v in variants]
            present = [k for k in kinds if k]
            nullable = len(present) < len(kinds)
            k = present[0]
            if k[0] == "include":
                inc = camel(k[1], True) + "Binding"
                inc_pkg = (sorted(imports.get(inc, [])) or [APP_PACKAGE + ".databinding"])[0]
                typ = inc_pkg + "." + inc
                look = "rootView.findViewById(R.id.%s)" % n
                expr = "%s.bind(%s)" % (typ, look) if not nullable else \
                    "%s == null ? null : %s.bind(%s)" % (look, typ, look)
            else:
                typ = k[1] if all(p == k for p in present) else "android.view.View"
                expr = "(%s) (%s)" % (typ, "rootView" if n == variants[0][2] and not merge
                                      else "rootView.findViewById(R.id.%s)" % n)
            ann = "@androidx.annotation.Nullable " if nullable else "@androidx.annotation.NonNull "
            fields.append("    %spublic %s %s;" % (ann, typ, camel(n, False)))
            binds.append("        b.%s = %s;" % (camel(n, False), expr))
        body = """package %(pkg)s;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import %(app)s.R;

/** Generated by tools/prepare.py from layout/%(layout)s.xml. */
public final class %(cls)s implements androidx.viewbinding.ViewBinding {
    private final %(root)s rootView;
%(fields)s

    private %(cls)s(%(root)s rootView) {
        this.rootView = rootView;
    }

    @Override
    public %(root)s getRoot() {
        return rootView;
    }

    public static %(cls)s inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static %(cls)s inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.%(layout)s, parent, %(attach)s);
        if (attachToParent && %(nomerge)s) parent.addView(root);
        return bind(%(rootexpr)s);
    }

    public static %(cls)s bind(View rootView) {
        %(cls)s b = new %(cls)s((%(root)s) rootView);
%(binds)s
        return b;
    }
}
"""
        text = body % dict(pkg=pkg, app=APP_PACKAGE, layout=layout, cls=cls, root=root_type, fields="\n".join(fields),
                           binds="\n".join(binds), attach="attachToParent" if merge else "false",
                           nomerge="false" if merge else "true",
                           rootexpr="parent" if merge else "root")
        d = os.path.join(GEN, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, cls + ".java"), "w").write(text)


def main():
    aars = unpack_aars()
    app_res = compile_resources(aars)
    build_config()
    stage_sources()
    generate_bindings(app_res)


if __name__ == "__main__":
    main()
