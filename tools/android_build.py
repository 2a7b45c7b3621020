#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks each AAR of target/aars (copied there by maven-dependency-plugin) and its classes into target/classes.
2. Links src/main/res with the AARs' res and src/main/assets using Debian's aapt against framework-res.apk; the
   hand-written R.java stays the app's R: its ids are pinned by a generated public.xml, and the build fails when
   aapt's table gives any existing resource another id.
3. Writes one R class per library package (from its R.txt, with the final values) to target/generated-sources/r.
4. Writes com/android/tools/test_config.properties for Robolectric into target/test-classes.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK_RES = sys.argv[1]
BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
APP_PACKAGE = "com.dorlavio.gps.coordinates"
HAND_R = os.path.join(BASE, "src/main/java/com/dorlavio/gps/coordinates/R.java")
APP_RES = os.path.join(BASE, "src/main/res")
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
ID_REF = re.compile(r'@\+?id/([A-Za-z0-9_.]+)')


def unpack_aars():
    """Returns (package, res dir or None, R.txt path or None) for every AAR."""
    classes = os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    libs = []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        out = os.path.join(TARGET, "aar", os.path.basename(aar)[:-4])
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for name in z.namelist():
                        if name != "META-INF/MANIFEST.MF" and not name.endswith("/"):
                            z.extract(name, classes)
        package = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml")).read()).group(1)
        res = os.path.join(out, "res")
        has_res = os.path.isdir(res) and any(files for _, _, files in os.walk(res))
        rtxt = os.path.join(out, "R.txt")
        libs.append((package, fix_res(res) if has_res else None, rtxt if os.path.exists(rtxt) else None))
    return libs


def fix_res(res):
    """aapt 1 rejects a few forms that newer libraries use: rewrite them in place."""
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', new)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)
    return res


def declared_ids(res_dirs, out_dir):
    """Every @id/@+id name of any res dir, declared up front (aapt 1 needs them before use)."""
    names = set()
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            names.update(ID_REF.findall(open(path, encoding="utf-8").read()))
    names = {n for n in names if "." not in n}
    values = os.path.join(out_dir, "values")
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, "ids.xml"), "w") as f:
        f.write("<resources>\n" + "".join('    <item type="id" name="%s"/>\n' % n for n in sorted(names)) + "</resources>\n")


def hand_r():
    """(type, name) -> id of the hand-written R.java."""
    entries, kind = {}, None
    for line in open(HAND_R):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.match(r'\s*public static int (\w+) = (\d+);', line)
        if m:
            entries[(kind, m.group(1))] = int(m.group(2))
    return entries


def app_resources():
    """(type, name) of each resource that src/main/res defines, with the XML name (styles keep their dots)."""
    found = {}
    for path in glob.glob(os.path.join(APP_RES, "*", "*")):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        if folder != "values":
            name = os.path.basename(path).split(".")[0]
            found[(folder, name)] = name
            if path.endswith(".xml"):
                for n in ID_REF.findall(open(path, encoding="utf-8").read()):
                    found[("id", n)] = n
            continue
        text = open(path, encoding="utf-8").read()
        for tag, name in re.findall(r'<(string-array|integer-array|array|string|color|dimen|style|bool|integer)\s+name="([^"]+)"', text):
            kind = "array" if tag.endswith("array") else tag
            found[(kind, name.replace(".", "_"))] = name
        for kind, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
            found[(kind, name)] = name
        for name in re.findall(r'<item\s+name="([^"]+)"\s+type="id"', text):
            found[("id", name)] = name
    return found


def public_xml(hand, found, res_copy):
    values = os.path.join(res_copy, "values")
    os.makedirs(values, exist_ok=True)
    lines = ['    <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, found[(kind, name)], value)
             for (kind, name), value in sorted(hand.items(), key=lambda e: e[1]) if (kind, name) in found]
    with open(os.path.join(values, "public.xml"), "w") as f:
        f.write("<resources>\n" + "".join(lines) + "</resources>\n")


def read_rtxt(path):
    """R.txt lines -> {(type, name): (java type, value text)}."""
    table = {}
    for line in open(path):
        parts = line.strip().split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_library_r(package, lib_rtxt, final, out_root):
    by_type = {}
    for (kind, name), (jtype, _) in read_rtxt(lib_rtxt).items():
        if (kind, name) in final:
            by_type.setdefault(kind, []).append((name, jtype, final[(kind, name)][1]))
    if not by_type:
        return
    folder = os.path.join(out_root, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for kind in sorted(by_type):
            f.write("    public static final class %s {\n" % kind)
            for name, jtype, value in sorted(by_type[kind]):
                f.write("        public static final %s %s = %s;\n" % (jtype, name, value))
            f.write("    }\n")
        f.write("}\n")


def main():
    libs = unpack_aars()
    work = os.path.join(TARGET, "android")
    shutil.rmtree(work, ignore_errors=True)
    res_copy = os.path.join(work, "res")
    shutil.copytree(APP_RES, res_copy)
    hand = hand_r()
    found = app_resources()
    public_xml(hand, found, res_copy)
    lib_res = [res for _, res, _ in libs if res]
    declared_ids([res_copy] + lib_res, os.path.join(work, "ids"))
    gen = os.path.join(work, "gen")
    os.makedirs(gen)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
               "-I", FRAMEWORK_RES, "-S", res_copy]
    for res in lib_res:
        command += ["-S", res]
    command += ["-S", os.path.join(work, "ids"), "-A", os.path.join(BASE, "src/main/assets"), "-J", gen,
                "--output-text-symbols", work, "-F", os.path.join(work, "resources.ap_")]
    subprocess.run(command, check=True)

    final = read_rtxt(os.path.join(work, "R.txt"))
    wrong = ["%s.%s: R.java %d, aapt %s" % (k, n, v, final[(k, n)][1]) for (k, n), v in hand.items()
             if (k, n) in found and int(final[(k, n)][1], 16) != v]
    if wrong:
        sys.exit("R.java disagrees with the linked resources:\n  " + "\n  ".join(wrong))

    out_root = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(out_root, ignore_errors=True)
    for package, _, rtxt in libs:
        if rtxt and package != APP_PACKAGE:
            write_library_r(package, rtxt, final, out_root)

    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
                % (MANIFEST, os.path.join(work, "resources.ap_"), APP_PACKAGE))


main()
